package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.widget.CarNumberTextView;

public abstract class ItemPopupMediaListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView orderNoView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final CarNumberTextView carNumberView;

    /**
     * Arguments come as car number, order number, then time, which differs from the field order; 0
     * observed local fields.
     */
    public ItemPopupMediaListBinding(DataBindingComponent _bindingComponent, View _root
                , CarNumberTextView carNumberView
        , TextView orderNoView
        , TextView timeView
        ) {
        super((Object) _bindingComponent, _root, 0);
        this.orderNoView = orderNoView;
        this.timeView = timeView;
        this.carNumberView = carNumberView;
    }
}
