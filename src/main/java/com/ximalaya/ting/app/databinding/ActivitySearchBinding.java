/*
 * Keeps typed references to eight views of a search screen: the EditText for the query and seven
 * TextViews, among them the back and delete controls and the no-data, loading and error labels. It
 * declares no variables and observes no local fields, so whoever holds the binding sets each
 * view's content directly.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvDeleteHistory;
    @NonNull
    public final TextView searchIconView;
    @NonNull
    public final TextView tvNoData;
    @NonNull
    public final TextView tvLoading;
    @NonNull
    public final TextView tvError;

    protected ActivitySearchBinding(DataBindingComponent bindingComponent, View root, EditText etSearch, TextView tvBack,
            TextView tvDelete, TextView tvDeleteHistory, TextView searchIconView, TextView tvNoData, TextView tvLoading,
            TextView tvError) {
        // The Object cast picks the base constructor that takes the component as Object; zero
        // means the base class watches no local fields.
        super((Object) bindingComponent, root, 0);
        this.etSearch = etSearch;
        this.tvBack = tvBack;
        this.tvDelete = tvDelete;
        this.tvDeleteHistory = tvDeleteHistory;
        this.searchIconView = searchIconView;
        this.tvNoData = tvNoData;
        this.tvLoading = tvLoading;
        this.tvError = tvError;
    }
}
