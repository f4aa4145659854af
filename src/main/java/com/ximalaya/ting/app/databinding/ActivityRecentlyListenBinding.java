/*
 * Abstract binding base that only forwards the component, root view and local field count to
 * ViewDataBinding, adding no views or variables.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityRecentlyListenBinding extends ViewDataBinding {

    public ActivityRecentlyListenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
