/*
 * Has the same eight fields, in the same order, as ItemSearchChosenBestBinding: the root
 * ConstraintLayout, flPlayPause, the play-count and play-count-icon labels, the play and pause
 * labels, the subtitle and the title. It is a separate type, so code that fills both layouts needs
 * a branch or a shared helper for each.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchChosenBestVBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout flPlayPause;
    @NonNull
    public final TextView tvPlayCount;
    @NonNull
    public final TextView tvPlayCountIcon;
    @NonNull
    public final TextView tvSearchBestPause;
    @NonNull
    public final TextView tvSearchBestPlay;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    protected ItemSearchChosenBestVBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout,
            FrameLayout flPlayPause, TextView tvPlayCount, TextView tvPlayCountIcon, TextView tvSearchBestPause,
            TextView tvSearchBestPlay, TextView tvSubtitle, TextView tvTitle) {
        // The Object cast selects the base constructor that takes an Object component; zero
        // observed local fields, so no automatic rebinding.
        super((Object) bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.flPlayPause = flPlayPause;
        this.tvPlayCount = tvPlayCount;
        this.tvPlayCountIcon = tvPlayCountIcon;
        this.tvSearchBestPause = tvSearchBestPause;
        this.tvSearchBestPlay = tvSearchBestPlay;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }
}
