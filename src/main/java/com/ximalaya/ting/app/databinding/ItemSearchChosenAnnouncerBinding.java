/*
 * Holds the views of one announcer row: the cover FrameLayout, the auth-name, play-count and title
 * labels, and fansIconView. There are no variables, so whoever holds the binding fills each view.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchChosenAnnouncerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flCover;
    @NonNull
    public final TextView tvAuthName;
    @NonNull
    public final TextView tvPlayCount;
    @NonNull
    public final TextView fansIconView;
    @NonNull
    public final TextView tvTitle;

    protected ItemSearchChosenAnnouncerBinding(DataBindingComponent bindingComponent, View root, FrameLayout flCover,
            TextView tvAuthName, TextView tvPlayCount, TextView fansIconView, TextView tvTitle) {
        // Zero observed local fields; the Object cast chooses the base constructor taking the
        // component as Object.
        super((Object) bindingComponent, root, 0);
        this.flCover = flCover;
        this.tvAuthName = tvAuthName;
        this.tvPlayCount = tvPlayCount;
        this.fansIconView = fansIconView;
        this.tvTitle = tvTitle;
    }
}
