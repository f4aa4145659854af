/*
 * Abstract data-binding base that holds one TextView, tvAlbumName, which ItemAlbumCardBindingImpl
 * fills in.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAlbumCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAlbumName;

    public ItemAlbumCardBinding(DataBindingComponent dataBindingComponent, View view, TextView textView) {
        // A local field count of 0 means no observable fields are tracked for change callbacks.
        super((Object) dataBindingComponent, view, 0);
        this.tvAlbumName = textView;
    }
}
