/*
 * Abstract data-binding base holding a cover ImageView and three TextViews for a track row.
 * ItemBindingDemoBindingImpl supplies the behaviour.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBindingDemoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivTrackCover;
    @NonNull
    public final TextView tvAlbumName;
    @NonNull
    public final TextView tvTrackDuration;
    @NonNull
    public final TextView tvTrackName;

    public ItemBindingDemoBinding(DataBindingComponent dataBindingComponent, View view, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        super((Object) dataBindingComponent, view, 0);
        // The parameter order is image, track name, album name, duration, which differs from the
        // field declaration order. Subclasses must pass views in this order.
        this.ivTrackCover = imageView;
        this.tvTrackName = textView;
        this.tvAlbumName = textView2;
        this.tvTrackDuration = textView3;
    }
}
