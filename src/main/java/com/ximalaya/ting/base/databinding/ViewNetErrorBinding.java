/*
 * Binds the view_net_error layout, which is inflated straight into a required parent rather than
 * into a root of its own. The binding's root is that parent, and bind finds tv_net_error among its
 * children.
 */
package com.ximalaya.ting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.base.R;

public final class ViewNetErrorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvNetError;

    private ViewNetErrorBinding(@NonNull View rootView, @NonNull TextView tvNetError) {
        this.rootView = rootView;
        this.tvNetError = tvNetError;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNetErrorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent up front, since the views have to be added to a container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so the views join any children parent
        // already has; a second call on the same parent adds them again.
        inflater.inflate(R.layout.view_net_error, parent);
        // getRoot therefore returns the caller's parent, not a view created by this inflation.
        return bind(parent);
    }

    @NonNull
    public static ViewNetErrorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_net_error;
            // Typed as TextView; a view with this id of another type throws a ClassCastException
            // at this assignment.
            TextView tvNetError = ViewBindings.findChildViewById(rootView, id);
            if (tvNetError == null) {
                break missingId;
            }
            return new ViewNetErrorBinding(rootView, tvNetError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
