/*
 * Exposes the single iconView TextView of its layout and observes no local fields; the constructor
 * already takes the component as Object, so no cast is needed.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTypeSceneCardHBinding extends ViewDataBinding {
    @NonNull
    public final TextView iconView;

    protected ItemTypeSceneCardHBinding(Object bindingComponent, View root, TextView iconView) {
        super(bindingComponent, root, 0);
        this.iconView = iconView;
    }
}
