/*
 * Abstract binding for the V search radio row. It stores the given TextView as iconView and
 * registers zero observable local fields with ViewDataBinding.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchChosenRadioVBinding extends ViewDataBinding {
    @NonNull
    public final TextView iconView;

    public ItemSearchChosenRadioVBinding(Object bindingComponent, View view, TextView textView) {
        super(bindingComponent, view, 0);
        this.iconView = textView;
    }
}
