/*
 * Abstract data-binding base that stores four TextViews, for title, content, close and login, for
 * a subclass to fill. It registers no observable local fields with the library.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogLoginVehicleGuideBinding extends ViewDataBinding {


    /**
     * Passed to the base constructor as the local field count, so zero observable fields are
     * tracked.
     */
    public static final int defaultFlags = 0;

    @NonNull
    public final TextView contentView;

    @NonNull
    public final TextView closeView;

    @NonNull
    public final TextView loginView;

    @NonNull
    public final TextView titleView;

    public DialogLoginVehicleGuideBinding( DataBindingComponent dataBindingComponent, View root, TextView titleView, TextView contentView, TextView closeView, TextView loginView ) {
        // The parameter order is title, content, close, login; subclasses must pass views in
        // exactly that order.
        super( (Object) dataBindingComponent, root, defaultFlags );
        this.titleView = titleView;
        this.contentView = contentView;
        this.closeView = closeView;
        this.loginView = loginView;
    }

}
