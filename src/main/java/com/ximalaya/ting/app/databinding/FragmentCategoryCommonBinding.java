/*
 * Binds the common category layout, a ConstraintLayout root holding two NestedRecyclerView lists,
 * to typed fields. inflate parses R.layout.fragment_category_common and passes the root to bind,
 * which resolves both lists by id and throws naming the first one it cannot find.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.base.widget.NestedRecyclerView;

public final class FragmentCategoryCommonBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NestedRecyclerView rvCategoryContent;

    @NonNull
    public final NestedRecyclerView rvCategoryName;

    private FragmentCategoryCommonBinding(@NonNull ConstraintLayout rootView, @NonNull NestedRecyclerView rvCategoryContent,
                                          @NonNull NestedRecyclerView rvCategoryName) {
        this.rootView = rootView;
        this.rvCategoryContent = rvCategoryContent;
        this.rvCategoryName = rvCategoryName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoryCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoryCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand afterwards, so attachToParent = true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_category_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoryCommonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_category_content;
            NestedRecyclerView rvCategoryContent = ViewBindings.findChildViewById(rootView, id);
            if (rvCategoryContent == null) {
                break missingId;
            }

            id = R.id.rv_category_name;
            NestedRecyclerView rvCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (rvCategoryName == null) {
                break missingId;
            }

            return new FragmentCategoryCommonBinding((ConstraintLayout) rootView, rvCategoryContent, rvCategoryName);
        }
        // Reached only through a break; id still holds the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
