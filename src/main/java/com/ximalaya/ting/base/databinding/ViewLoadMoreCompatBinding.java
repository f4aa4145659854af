/*
 * Binds the view_load_more_compat layout, a FrameLayout root with three children held in
 * loadMoreLoadingView, loadMoreLoadFailView and loadMoreLoadEndView. Both inflate overloads only
 * create the root and then defer to bind, so all validation happens there. bind looks the children
 * up in that order, assigns the first two to the concrete ProgressBar and TextView types, and
 * throws, naming the first id it cannot find.
 */
package com.ximalaya.ting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.base.R;

public final class ViewLoadMoreCompatBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as ProgressBar. Because findChildViewById is generic, a view with this id of another
     * type fails with a ClassCastException at the assignment in bind, not with the missing-id
     * exception.
     */
    @NonNull
    public final ProgressBar loadMoreLoadingView;

    @NonNull
    public final TextView loadMoreLoadFailView;

    /**
     * Held as a plain View, so any view type carrying this id is accepted.
     */
    @NonNull
    public final View loadMoreLoadEndView;

    private ViewLoadMoreCompatBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadMoreLoadingView, @NonNull TextView loadMoreLoadFailView, @NonNull View loadMoreLoadEndView) {
        this.rootView = rootView;
        this.loadMoreLoadingView = loadMoreLoadingView;
        this.loadMoreLoadFailView = loadMoreLoadFailView;
        this.loadMoreLoadEndView = loadMoreLoadEndView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoadMoreCompatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoadMoreCompatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; when attachToParent is true, addView below attaches the root and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_load_more_compat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoadMoreCompatBinding bind(@NonNull View rootView) {
        int id;
        // Each miss breaks out of this labeled block with id left on the lookup that failed.
        missingId: {
            id = R.id.load_more_loading_view;
            ProgressBar loadMoreLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadingView == null) {
                break missingId;
            }
            id = R.id.load_more_load_fail_view;
            TextView loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadFailView == null) {
                break missingId;
            }
            id = R.id.load_more_load_end_view;
            View loadMoreLoadEndView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadEndView == null) {
                break missingId;
            }
            // The FrameLayout cast comes last, after all three lookups succeed.
            return new ViewLoadMoreCompatBinding((FrameLayout) rootView, loadMoreLoadingView, loadMoreLoadFailView, loadMoreLoadEndView);
        }
        // Example: a layout lacking load_more_load_end_view passes the first two lookups, breaks
        // at the third, and the message carries that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
