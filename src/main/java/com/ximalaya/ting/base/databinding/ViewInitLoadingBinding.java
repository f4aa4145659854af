/*
 * Binds the view_init_loading layout, which is inflated directly into a required parent instead of
 * producing a root of its own. As a result, the binding's root is that parent, and bind finds
 * pb_loading among the parent's children.
 */
package com.ximalaya.ting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.base.R;

public final class ViewInitLoadingBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ProgressBar pbLoading;

    private ViewInitLoadingBinding(@NonNull View rootView, @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewInitLoadingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected up front, because the inflated views need a container to be
        // added to.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so the layout's views join whatever parent
        // already holds; calling this twice on one parent adds them twice.
        inflater.inflate(R.layout.view_init_loading, parent);
        // Binding parent rather than a new root means getRoot returns the caller's container.
        return bind(parent);
    }

    @NonNull
    public static ViewInitLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            return new ViewInitLoadingBinding(rootView, pbLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
