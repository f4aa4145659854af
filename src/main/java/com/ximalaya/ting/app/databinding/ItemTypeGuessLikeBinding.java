/*
 * Binds the item_type_guess_like layout: a module title, a list, a refresh row with its text and
 * icon, and an included empty view. inflate builds the tree and passes its root to bind, which
 * looks up all six children by id and wraps the include in IncludeCardModuleEmptyViewBinding.
 * Unlike the category items, the empty view here is required, so bind either returns a binding
 * with every field non-null or throws naming the first child it could not find.
 */
package com.ximalaya.ting.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ximalaya.ting.app.R;

public final class ItemTypeGuessLikeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Never null: bind throws if ll_empty_view is missing.
     */
    @NonNull
    public final IncludeCardModuleEmptyViewBinding llEmptyView;

    @NonNull
    public final LinearLayout llGuessLikeRefresh;

    @NonNull
    public final RecyclerView rvGuessLike;

    @NonNull
    public final TextView tvGuessLikeRefresh;

    @NonNull
    public final TextView tvGuessLikeRefreshIcon;

    @NonNull
    public final TextView tvModuleTitle;

    private ItemTypeGuessLikeBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull IncludeCardModuleEmptyViewBinding llEmptyView,
                                     @NonNull LinearLayout llGuessLikeRefresh,
                                     @NonNull RecyclerView rvGuessLike,
                                     @NonNull TextView tvGuessLikeRefresh,
                                     @NonNull TextView tvGuessLikeRefreshIcon,
                                     @NonNull TextView tvModuleTitle) {
        this.rootView = rootView;
        this.llEmptyView = llEmptyView;
        this.llGuessLikeRefresh = llGuessLikeRefresh;
        this.rvGuessLike = rvGuessLike;
        this.tvGuessLikeRefresh = tvGuessLikeRefresh;
        this.tvGuessLikeRefreshIcon = tvGuessLikeRefreshIcon;
        this.tvModuleTitle = tvModuleTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTypeGuessLikeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is created without parent layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTypeGuessLikeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; adding to parent is done below only when
        // attachToParent is true, and then parent must not be null.
        @SuppressLint("ResourceType") View root = inflater.inflate(R.layout.item_type_guess_like, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTypeGuessLikeBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id held in id.
        int id;
        missingId:
        {
            // id is set before every lookup, including this one, so a missing empty view also ends
            // in the exception below.
            id = R.id.ll_empty_view;
            View llEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyView == null) {
                break missingId;
            }
            // The include's root view is handed to its own binding, which is stored in place of
            // the raw view.
            IncludeCardModuleEmptyViewBinding binding = IncludeCardModuleEmptyViewBinding.bind(llEmptyView);

            id = R.id.ll_guess_like_refresh;
            LinearLayout llGuessLikeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (llGuessLikeRefresh == null) {
                break missingId;
            }

            // Order matters for the message: if both the list and the refresh texts are missing,
            // the exception names rv_guess_like because it is checked first.
            id = R.id.rv_guess_like;
            RecyclerView rvGuessLike = ViewBindings.findChildViewById(rootView, id);
            if (rvGuessLike == null) {
                break missingId;
            }

            id = R.id.tv_guess_like_refresh;
            TextView tvGuessLikeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tvGuessLikeRefresh == null) {
                break missingId;
            }

            id = R.id.tv_guess_like_refresh_icon;
            TextView tvGuessLikeRefreshIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvGuessLikeRefreshIcon == null) {
                break missingId;
            }

            id = R.id.tv_module_title;
            TextView tvModuleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvModuleTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new ItemTypeGuessLikeBinding((ConstraintLayout) rootView, binding, llGuessLikeRefresh,
                    rvGuessLike, tvGuessLikeRefresh, tvGuessLikeRefreshIcon, tvModuleTitle);
        }
        // getResourceName turns the int id into a name such as package:id/tv_module_title for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
