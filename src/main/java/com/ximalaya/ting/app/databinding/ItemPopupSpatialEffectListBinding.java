/*
 * Holds the views of one spatial-effect row: its ConstraintLayout root, the title, description and
 * subscribe-title labels, and the select button. It matches ItemPopupEffectListBinding field for
 * field, except that a TextView stands where that class has the plain View tvNewEffect. The two
 * classes share no type below ViewDataBinding.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPopupSpatialEffectListBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView dolbyView;
    @NonNull
    public final TextView tvSelectBtn;
    @NonNull
    public final TextView tvSubscribeTitle;
    @NonNull
    public final TextView tvTitle;

    protected ItemPopupSpatialEffectListBinding(DataBindingComponent bindingComponent, View root,
            ConstraintLayout rootLayout, TextView tvDescription, TextView dolbyView, TextView tvSelectBtn,
            TextView tvSubscribeTitle, TextView tvTitle) {
        // Cast to Object for the base constructor that takes an Object component; zero local
        // fields are observed.
        super((Object) bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.tvDescription = tvDescription;
        this.dolbyView = dolbyView;
        this.tvSelectBtn = tvSelectBtn;
        this.tvSubscribeTitle = tvSubscribeTitle;
        this.tvTitle = tvTitle;
    }
}
