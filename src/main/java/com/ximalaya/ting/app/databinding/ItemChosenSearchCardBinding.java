/*
 * Abstract data-binding base holding one TextView, tvTitle. ItemChosenSearchCardBindingImpl
 * supplies the behaviour.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemChosenSearchCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    public ItemChosenSearchCardBinding(DataBindingComponent dataBindingComponent, View view, TextView textView) {
        // Zero local fields, so no observable fields are watched.
        super((Object) dataBindingComponent, view, 0);
        this.tvTitle = textView;
    }
}
