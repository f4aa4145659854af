/*
 * Abstract data-binding base that holds the time, title and order-number views of a list item; the
 * order-number view is a CarNumberTextView.
 */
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
    public final TextView timeView;
    @NonNull
    public final TextView titleView;
    /**
     * Filled from the tv_order_no view by the mapping in ItemPopupMediaListBindingImpl.
     */
    @NonNull
    public final CarNumberTextView orderNoView;

    /**
     * Arguments come as order number, time, then title, which differs from the field order; 0
     * observed local fields.
     */
    public ItemPopupMediaListBinding(DataBindingComponent _bindingComponent, View _root
                , CarNumberTextView orderNoView
        , TextView timeView
        , TextView titleView
        ) {
        // The Object cast picks the ViewDataBinding constructor that takes the component as
        // Object.
        super((Object) _bindingComponent, _root, 0);
        this.timeView = timeView;
        this.titleView = titleView;
        this.orderNoView = orderNoView;
    }
}
