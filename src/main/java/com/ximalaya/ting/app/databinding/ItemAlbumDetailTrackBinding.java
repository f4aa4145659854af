/*
 * Gives typed references to the views of one row. There are two tag ImageViews; labels for title,
 * duration, play count, play progress, update time and playing index; an audio icon TextView; and
 * tvHistoryListen, the only field of type IconFontTextView. It declares no variables, so the
 * holder of the binding fills every view itself.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.common.view.virtualview.view.IconFontTextView;

public abstract class ItemAlbumDetailTrackBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivTag;
    @NonNull
    public final ImageView ivTagSpatial;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final IconFontTextView tvHistoryListen;
    @NonNull
    public final TextView tvPlayCount;
    @NonNull
    public final TextView tvPlayProgress;
    @NonNull
    public final TextView tvAudioIcon;
    @NonNull
    public final TextView tvPlayingIndex;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvUpdateTime;

    protected ItemAlbumDetailTrackBinding(DataBindingComponent bindingComponent, View root, ImageView ivTag,
            ImageView ivTagSpatial, TextView tvDuration, IconFontTextView tvHistoryListen, TextView tvPlayCount,
            TextView tvPlayProgress, TextView tvAudioIcon, TextView tvPlayingIndex, TextView tvTitle,
            TextView tvUpdateTime) {
        // The Object cast selects the base constructor taking an Object component; zero means no
        // local fields are observed, so nothing here triggers a rebind.
        super((Object) bindingComponent, root, 0);
        this.ivTag = ivTag;
        this.ivTagSpatial = ivTagSpatial;
        this.tvDuration = tvDuration;
        this.tvHistoryListen = tvHistoryListen;
        this.tvPlayCount = tvPlayCount;
        this.tvPlayProgress = tvPlayProgress;
        this.tvAudioIcon = tvAudioIcon;
        this.tvPlayingIndex = tvPlayingIndex;
        this.tvTitle = tvTitle;
        this.tvUpdateTime = tvUpdateTime;
    }
}
