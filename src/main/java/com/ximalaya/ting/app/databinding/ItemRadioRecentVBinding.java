package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for this item layout; it declares no view fields.
 */
public abstract class ItemRadioRecentVBinding extends ViewDataBinding {

    protected ItemRadioRecentVBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
