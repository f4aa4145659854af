/*
 * Holds typed references to the views of the item_type_category layout and builds them in one of
 * two ways: inflate creates the layout and hands its root to bind, while bind looks up each child
 * by id on an existing view. The empty-view include is optional and is wrapped in its own
 * IncludeCardModuleEmptyViewBinding when present; the two lists, the spinner and the more text are
 * required. Every inflate path ends in bind, so its checks apply to both.
 */
package com.ximalaya.ting.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.base.widget.NestedRecyclerView;

public final class ItemTypeCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Null when the layout has no ll_empty_view child; every other field is non-null after a
     * successful bind.
     */
    @Nullable
    public final IncludeCardModuleEmptyViewBinding llEmptyView;

    @NonNull
    public final NestedRecyclerView rvCategoryContent;

    @NonNull
    public final NestedRecyclerView rvCategoryName;

    @NonNull
    public final AppCompatSpinner spCategoryFilter;

    @NonNull
    public final TextView tvCategoryMore;

    private ItemTypeCategoryBinding(@NonNull ConstraintLayout rootView,
                                    @Nullable IncludeCardModuleEmptyViewBinding llEmptyView,
                                    @NonNull NestedRecyclerView rvCategoryContent,
                                    @NonNull NestedRecyclerView rvCategoryName,
                                    @NonNull AppCompatSpinner spCategoryFilter,
                                    @NonNull TextView tvCategoryMore) {
        this.rootView = rootView;
        this.llEmptyView = llEmptyView;
        this.rvCategoryContent = rvCategoryContent;
        this.rvCategoryName = rvCategoryName;
        this.spCategoryFilter = spCategoryFilter;
        this.tvCategoryMore = tvCategoryMore;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTypeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTypeCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built from it; attaching is
        // done by hand below, so attachToParent true needs a non-null parent.
        @SuppressLint("ResourceType") View root = inflater.inflate(R.layout.item_type_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTypeCategoryBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id held in id.
        int id;
        missingId:
        {
            // Looked up before id is set, so a missing empty view never reaches the exception;
            // binding simply stays null.
            View llEmptyView = ViewBindings.findChildViewById(rootView, R.id.ll_empty_view);
            IncludeCardModuleEmptyViewBinding binding;
            if (llEmptyView != null) {
                binding = IncludeCardModuleEmptyViewBinding.bind(llEmptyView);
            } else {
                binding = null;
            }
            // Each required lookup first stores its id, so after a break id names the view that
            // failed: if rv_category_name is absent, id is R.id.rv_category_name and the message
            // ends with a name like package:id/rv_category_name.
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
            id = R.id.sp_category_filter;
            AppCompatSpinner spCategoryFilter = ViewBindings.findChildViewById(rootView, id);
            if (spCategoryFilter == null) {
                break missingId;
            }
            id = R.id.tv_category_more;
            TextView tvCategoryMore = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryMore == null) {
                break missingId;
            }
            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ItemTypeCategoryBinding((ConstraintLayout) rootView, binding,
                    rvCategoryContent, rvCategoryName, spCategoryFilter, tvCategoryMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
