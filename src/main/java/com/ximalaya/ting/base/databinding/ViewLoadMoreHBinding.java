/*
 * Binds the view_load_more_h layout, a LinearLayout root with three children kept in
 * loadMoreLoadingView, loadMoreLoadFailView and loadMoreLoadEndView. The inflate overloads create
 * the root and hand it to bind. bind finds the three children in that order and returns a binding
 * only if all exist; otherwise it throws, naming the id that failed.
 */
package com.ximalaya.ting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.base.R;

public final class ViewLoadMoreHBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * All three child fields are plain View, so only an id's presence is checked, never the view's
     * type.
     */
    @NonNull
    public final View loadMoreLoadingView;

    @NonNull
    public final View loadMoreLoadFailView;

    @NonNull
    public final View loadMoreLoadEndView;

    private ViewLoadMoreHBinding(@NonNull LinearLayout rootView, @NonNull View loadMoreLoadingView, @NonNull View loadMoreLoadFailView, @NonNull View loadMoreLoadEndView) {
        this.rootView = rootView;
        this.loadMoreLoadingView = loadMoreLoadingView;
        this.loadMoreLoadFailView = loadMoreLoadFailView;
        this.loadMoreLoadEndView = loadMoreLoadEndView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoadMoreHBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoadMoreHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the root; with attachToParent true, addView below attaches
        // it and requires parent to be non-null.
        View root = inflater.inflate(R.layout.view_load_more_h, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoadMoreHBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still on the id just tried.
        missingId: {
            id = R.id.load_more_loading_view;
            View loadMoreLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadingView == null) {
                break missingId;
            }
            id = R.id.load_more_load_fail_view;
            View loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadFailView == null) {
                break missingId;
            }
            id = R.id.load_more_load_end_view;
            View loadMoreLoadEndView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadEndView == null) {
                break missingId;
            }
            // The LinearLayout cast runs only after all three lookups succeed, so a root of
            // another type throws a ClassCastException here.
            return new ViewLoadMoreHBinding((LinearLayout) rootView, loadMoreLoadingView, loadMoreLoadFailView, loadMoreLoadEndView);
        }
        // Example: if load_more_load_fail_view is missing, the first lookup passes, the second
        // breaks out, and the exception names load_more_load_fail_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
