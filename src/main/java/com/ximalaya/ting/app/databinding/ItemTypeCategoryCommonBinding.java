/*
 * Binds the item_type_category_common layout the same way as the category item but without a
 * filter spinner: inflate builds the view tree and delegates to bind, which resolves the optional
 * empty-view include and three required children by id. A successful bind yields non-null lists
 * and more text, with llEmptyView left null if the include is absent; otherwise bind throws naming
 * the first missing view.
 */
package com.ximalaya.ting.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.base.widget.NestedRecyclerView;

public final class ItemTypeCategoryCommonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Null when no ll_empty_view child exists; this is the only field bind lets be absent.
     */
    @Nullable
    public final IncludeCardModuleEmptyViewBinding llEmptyView;

    @NonNull
    public final NestedRecyclerView rvCategoryContent;

    @NonNull
    public final NestedRecyclerView rvCategoryName;

    @NonNull
    public final TextView tvCategoryMore;

    private ItemTypeCategoryCommonBinding(@NonNull ConstraintLayout rootView,
                                          @Nullable IncludeCardModuleEmptyViewBinding llEmptyView,
                                          @NonNull NestedRecyclerView rvCategoryContent,
                                          @NonNull NestedRecyclerView rvCategoryName,
                                          @NonNull TextView tvCategoryMore) {
        this.rootView = rootView;
        this.llEmptyView = llEmptyView;
        this.rvCategoryContent = rvCategoryContent;
        this.rvCategoryName = rvCategoryName;
        this.tvCategoryMore = tvCategoryMore;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTypeCategoryCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTypeCategoryCommonBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so layout params come from parent while adding stays
        // under attachToParent; true needs a non-null parent.
        @SuppressLint("ResourceType") View root = inflater.inflate(R.layout.item_type_category_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTypeCategoryCommonBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id held in id.
        int id;
        missingId:
        {
            // No id is recorded for this lookup, so its absence never triggers the exception.
            View llEmptyView = ViewBindings.findChildViewById(rootView, R.id.ll_empty_view);
            IncludeCardModuleEmptyViewBinding binding;
            if (llEmptyView != null) {
                binding = IncludeCardModuleEmptyViewBinding.bind(llEmptyView);
            } else {
                binding = null;
            }
            // Lookups run in order content, name, more; the first one missing leaves its id in id
            // and breaks, so a layout missing both lists reports rv_category_content.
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
            id = R.id.tv_category_more;
            TextView tvCategoryMore = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryMore == null) {
                break missingId;
            }
            // The cast fails with ClassCastException unless the root is a ConstraintLayout.
            return new ItemTypeCategoryCommonBinding((ConstraintLayout) rootView, binding,
                    rvCategoryContent, rvCategoryName, tvCategoryMore);
        }
        // Turns the int id into a readable resource name of the form package:id/entry for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
