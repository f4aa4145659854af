/*
 * Binds the view_title_bar layout, a LinearLayout root with llBackArea, ivBack and tvTitle. Both
 * inflate overloads create the root and call bind. bind looks these three up by id in that order
 * and builds the binding only if all are found; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.ximalaya.ting.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.base.R;

public final class ViewTitleBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llBackArea;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    private ViewTitleBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBackArea, @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llBackArea = llBackArea;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a parent only supplies layout params; a true attachToParent
        // then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.view_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTitleBarBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still set to the id just tried.
        missingId: {
            id = R.id.ll_back_area;
            // findChildViewById is generic, so a view with this id that is not a LinearLayout
            // fails with a ClassCastException here rather than with the missing-id exception.
            LinearLayout llBackArea = ViewBindings.findChildViewById(rootView, id);
            if (llBackArea == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root cast to LinearLayout runs only after all three lookups succeed.
            return new ViewTitleBarBinding((LinearLayout) rootView, llBackArea, ivBack, tvTitle);
        }
        // Example: if iv_back is absent, ll_back_area is found, the second lookup breaks out, and
        // the message carries the resource name of iv_back.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
