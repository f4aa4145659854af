/*
 * Abstract data-binding base holding one ShapeableImageView, ivBannerImage.
 * ItemBannerImageBindingImpl provides the behaviour.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemBannerImageBinding extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView ivBannerImage;

    public ItemBannerImageBinding(DataBindingComponent dataBindingComponent, View view, ShapeableImageView shapeableImageView) {
        // Zero local fields, so nothing is observed for changes.
        super((Object) dataBindingComponent, view, 0);
        this.ivBannerImage = shapeableImageView;
    }
}
