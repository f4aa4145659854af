/*
 * Declares an abstract ViewDataBinding base for the radio category V layout, handing its three
 * arguments directly to the superclass.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityRadioCategoryVBinding extends ViewDataBinding {
    public ActivityRadioCategoryVBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
