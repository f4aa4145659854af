/*
 * Gives typed access to a city-picker screen: a search EditText, three RecyclerViews for history,
 * popular entries and suggestions, two ConstraintLayout Groups, and the icon and title TextViews.
 * A Group applies its visibility to every view whose id it references, so a caller can show or
 * hide a whole section with a single call on groupHistory or groupPopular. No variables are
 * declared and no local fields are observed.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySelectCityBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    /**
     * Setting this Group's visibility changes every view it references, and it overrides a
     * visibility set directly on one of those views the next time the Group updates.
     */
    @NonNull
    public final Group groupHistory;
    @NonNull
    public final Group groupPopular;
    @NonNull
    public final RecyclerView rvHistory;
    @NonNull
    public final RecyclerView rvPopular;
    @NonNull
    public final RecyclerView rvSuggestion;
    @NonNull
    public final TextView backIconView;
    @NonNull
    public final TextView searchDeleteIconView;
    @NonNull
    public final TextView deleteIconView;
    @NonNull
    public final TextView tvTitleHistory;
    @NonNull
    public final TextView tvTitlePopular;

    protected ActivitySelectCityBinding(DataBindingComponent bindingComponent, View root, EditText etSearch,
            Group groupHistory, Group groupPopular, RecyclerView rvHistory, RecyclerView rvPopular,
            RecyclerView rvSuggestion, TextView backIconView, TextView searchDeleteIconView, TextView deleteIconView,
            TextView tvTitleHistory, TextView tvTitlePopular) {
        // Zero observed local fields; the Object cast chooses the base constructor that takes the
        // component as Object.
        super((Object) bindingComponent, root, 0);
        this.etSearch = etSearch;
        this.groupHistory = groupHistory;
        this.groupPopular = groupPopular;
        this.rvHistory = rvHistory;
        this.rvPopular = rvPopular;
        this.rvSuggestion = rvSuggestion;
        this.backIconView = backIconView;
        this.searchDeleteIconView = searchDeleteIconView;
        this.deleteIconView = deleteIconView;
        this.tvTitleHistory = tvTitleHistory;
        this.tvTitlePopular = tvTitlePopular;
    }
}
