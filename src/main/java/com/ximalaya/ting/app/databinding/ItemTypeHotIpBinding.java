/*
 * Binds the item_type_hot_ip layout: an included empty view, a list, a title and a more label with
 * its arrow. inflate creates the tree and passes the root to bind, which looks up each child by id
 * in a fixed order and wraps the include in IncludeCardModuleEmptyViewBinding. All five children
 * are required, so bind either returns a fully populated binding or throws for the first one
 * missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ximalaya.ting.app.R;

public final class ItemTypeHotIpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Required here, unlike the category items, so this field is set after every successful bind.
     */
    @NonNull
    public final IncludeCardModuleEmptyViewBinding llEmptyView;

    @NonNull
    public final RecyclerView rvHotIp;

    @NonNull
    public final TextView tvModuleMore;

    @NonNull
    public final TextView tvModuleMoreArrow;

    @NonNull
    public final TextView tvModuleTitle;

    private ItemTypeHotIpBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull IncludeCardModuleEmptyViewBinding llEmptyView,
                                 @NonNull RecyclerView rvHotIp, @NonNull TextView tvModuleMore,
                                 @NonNull TextView tvModuleMoreArrow,
                                 @NonNull TextView tvModuleTitle) {
        this.rootView = rootView;
        this.llEmptyView = llEmptyView;
        this.rvHotIp = rvHotIp;
        this.tvModuleMore = tvModuleMore;
        this.tvModuleMoreArrow = tvModuleMoreArrow;
        this.tvModuleTitle = tvModuleTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTypeHotIpBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, giving a detached root without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTypeHotIpBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root matching layout params without attaching; attachToParent
        // true then adds it below and needs a non-null parent.
        @SuppressLint("ResourceType") View root = inflater.inflate(R.layout.item_type_hot_ip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTypeHotIpBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id held in id.
        int id;
        missingId:
        {
            // Storing each id before its lookup means the code after the block knows which view
            // failed; with rv_hot_ip absent, id is R.id.rv_hot_ip when the block is left.
            id = R.id.ll_empty_view;
            View llEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyView == null) {
                break missingId;
            }
            // The include's root is passed to its own binding, and that binding rather than the
            // raw view is kept.
            IncludeCardModuleEmptyViewBinding binding = IncludeCardModuleEmptyViewBinding.bind(llEmptyView);

            id = R.id.rv_hot_ip;
            RecyclerView rvHotIp = ViewBindings.findChildViewById(rootView, id);
            if (rvHotIp == null) {
                break missingId;
            }

            id = R.id.tv_module_more;
            TextView tvModuleMore = ViewBindings.findChildViewById(rootView, id);
            if (tvModuleMore == null) {
                break missingId;
            }

            id = R.id.tv_module_more_arrow;
            TextView tvModuleMoreArrow = ViewBindings.findChildViewById(rootView, id);
            if (tvModuleMoreArrow == null) {
                break missingId;
            }

            id = R.id.tv_module_title;
            TextView tvModuleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvModuleTitle == null) {
                break missingId;
            }

            return new ItemTypeHotIpBinding((ConstraintLayout) rootView, binding, rvHotIp,
                    tvModuleMore, tvModuleMoreArrow, tvModuleTitle);
        }
        // Resolves the id to a name of the form package:id/entry so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
