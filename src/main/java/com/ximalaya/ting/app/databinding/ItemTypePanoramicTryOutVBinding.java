package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for this item layout; it declares no view fields.
 */
public abstract class ItemTypePanoramicTryOutVBinding extends ViewDataBinding {

    protected ItemTypePanoramicTryOutVBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
