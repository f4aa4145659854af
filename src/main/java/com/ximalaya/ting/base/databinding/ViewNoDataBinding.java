/*
 * Binds the view_no_data layout, which is inflated directly into a required parent instead of
 * yielding its own root. The binding's root is therefore the parent. bind then finds iv_no_data
 * and tv_no_data, in that order, among the parent's children and throws, naming the first one
 * missing.
 */
package com.ximalaya.ting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.base.R;

public final class ViewNoDataBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivNoData;

    @NonNull
    public final TextView tvNoData;

    private ViewNoDataBinding(@NonNull View rootView, @NonNull ImageView ivNoData, @NonNull TextView tvNoData) {
        this.rootView = rootView;
        this.ivNoData = ivNoData;
        this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNoDataBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected before inflating, because the views need a container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the views to parent next to anything already in it;
        // calling this twice on one parent adds them twice.
        inflater.inflate(R.layout.view_no_data, parent);
        return bind(parent);
    }

    /**
     * Lookups search all of rootView's children, including ones that were there before this layout
     * was inflated into it.
     */
    @NonNull
    public static ViewNoDataBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_no_data;
            ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
            if (ivNoData == null) {
                break missingId;
            }
            id = R.id.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }
            return new ViewNoDataBinding(rootView, ivNoData, tvNoData);
        }
        // Example: if tv_no_data is missing, iv_no_data is found, the second lookup breaks out,
        // and the message names tv_no_data.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
