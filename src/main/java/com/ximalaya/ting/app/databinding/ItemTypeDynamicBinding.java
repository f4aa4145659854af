/*
 * Wraps the item_type_dynamic layout, whose root is a LinearLayoutCompat with no bound children;
 * bind takes that root as both rootView and template1.
 */
package com.ximalaya.ting.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ximalaya.ting.app.R;

public final class ItemTypeDynamicBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Same object as the root returned by getRoot.
     */
    @NonNull
    public final LinearLayoutCompat template1;

    private ItemTypeDynamicBinding(@NonNull LinearLayoutCompat rootView,
                                   @NonNull LinearLayoutCompat template1) {
        this.rootView = rootView;
        this.template1 = template1;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTypeDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTypeDynamicBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent; attaching only happens below when attachToParent is
        // true, which needs a non-null parent.
        @SuppressLint("ResourceType") View root = inflater.inflate(R.layout.item_type_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTypeDynamicBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so this check stops a binding with null fields from being
        // built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException unless the root is a LinearLayoutCompat.
        LinearLayoutCompat template1 = (LinearLayoutCompat) rootView;

        return new ItemTypeDynamicBinding((LinearLayoutCompat) rootView, template1);
    }
}
