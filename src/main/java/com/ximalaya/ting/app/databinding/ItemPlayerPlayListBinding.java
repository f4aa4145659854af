/*
 * Holds the four views of a play-list row: a RoundConstraintLayout root, the order number,
 * trackSeconds and the title. There are no variables and no observed fields, so the caller sets
 * the text.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.csdn.roundview.RoundConstraintLayout;

public abstract class ItemPlayerPlayListBinding extends ViewDataBinding {
    @NonNull
    public final RoundConstraintLayout rootLayout;
    @NonNull
    public final TextView tvOrderNo;
    @NonNull
    public final TextView trackSeconds;
    @NonNull
    public final TextView tvTitle;

    protected ItemPlayerPlayListBinding(DataBindingComponent bindingComponent, View root, RoundConstraintLayout rootLayout,
            TextView tvOrderNo, TextView trackSeconds, TextView tvTitle) {
        // Zero observed local fields; the cast picks the Object constructor.
        super((Object) bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.tvOrderNo = tvOrderNo;
        this.trackSeconds = trackSeconds;
        this.tvTitle = tvTitle;
    }
}
