/*
 * Holds typed references to the views of a second search screen: the query EditText et, the back
 * and delete controls, the loading and no-data labels, and the titles of the history and popular
 * sections. It carries no variables, so a user reads these fields and fills the views itself.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySearchVBinding extends ViewDataBinding {
    @NonNull
    public final EditText et;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView deleteIconView;
    @NonNull
    public final TextView tvLoading;
    @NonNull
    public final TextView tvNoData;
    @NonNull
    public final TextView tvTitleHistory;
    @NonNull
    public final TextView tvTitlePopular;

    protected ActivitySearchVBinding(DataBindingComponent bindingComponent, View root, EditText et, TextView tvBack,
            TextView tvDelete, TextView deleteIconView, TextView tvLoading, TextView tvNoData, TextView tvTitleHistory,
            TextView tvTitlePopular) {
        // Casting to Object selects the base constructor taking the component as Object; the zero
        // tells the base class that this binding watches no local fields.
        super((Object) bindingComponent, root, 0);
        this.et = et;
        this.tvBack = tvBack;
        this.tvDelete = tvDelete;
        this.deleteIconView = deleteIconView;
        this.tvLoading = tvLoading;
        this.tvNoData = tvNoData;
        this.tvTitleHistory = tvTitleHistory;
        this.tvTitlePopular = tvTitlePopular;
    }
}
