/*
 * Declares the abstract data-binding base for the list demo layout. It holds its ConstraintLayout
 * root, two ImageViews and a SimplePickerView as final fields, which subclasses supply through the
 * constructor.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import top.leefeng.datepicker.SimplePickerView;

public abstract class ActivityListDemoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView labelImage;
    @NonNull
    public final SimplePickerView pickerView;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityListDemoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull ConstraintLayout rootLayout, @NonNull ImageView coverImage, @NonNull ImageView labelImage, @NonNull SimplePickerView pickerView) {
        // The 0 tells ViewDataBinding there are no observable local fields to track.
        super((Object) bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.labelImage = labelImage;
        this.pickerView = pickerView;
    }
}
