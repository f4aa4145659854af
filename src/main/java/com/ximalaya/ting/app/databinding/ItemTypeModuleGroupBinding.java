/*
 * Binds the item_type_module_group layout, a ConstraintLayout holding two FrameLayout slots.
 * inflate creates the tree and passes the root to bind, which finds both slots by id and throws if
 * either is missing, so a returned binding always has both containers set.
 */
package com.ximalaya.ting.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ximalaya.ting.app.R;

public final class ItemTypeModuleGroupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flModuleFirst;

    @NonNull
    public final FrameLayout flModuleSecond;

    private ItemTypeModuleGroupBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull FrameLayout flModuleFirst,
                                       @NonNull FrameLayout flModuleSecond) {
        this.rootView = rootView;
        this.flModuleFirst = flModuleFirst;
        this.flModuleSecond = flModuleSecond;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTypeModuleGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root is detached and has no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTypeModuleGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching happens below when attachToParent is true,
        // which requires parent to be non-null.
        @SuppressLint("ResourceType") View root = inflater.inflate(R.layout.item_type_module_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTypeModuleGroupBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id held in id.
        int id;
        missingId:
        {
            // The first slot is checked first, so when both are missing the message names
            // fl_module_first.
            id = R.id.fl_module_first;
            FrameLayout flModuleFirst = ViewBindings.findChildViewById(rootView, id);
            if (flModuleFirst == null) {
                break missingId;
            }

            id = R.id.fl_module_second;
            FrameLayout flModuleSecond = ViewBindings.findChildViewById(rootView, id);
            if (flModuleSecond == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new ItemTypeModuleGroupBinding((ConstraintLayout) rootView, flModuleFirst,
                    flModuleSecond);
        }
        // getResourceName maps the stored id to a name like package:id/fl_module_second for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
