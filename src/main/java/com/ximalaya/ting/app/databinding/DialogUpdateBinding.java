package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of dialog_update (UpdateDialogFragment): the update, ignore and close buttons.
 */
public abstract class DialogUpdateBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvIgnore;
    @NonNull
    public final TextView tvUpdate;

    protected DialogUpdateBinding(DataBindingComponent bindingComponent, View root, ImageView ivClose,
            TextView tvIgnore, TextView tvUpdate) {
        super((Object) bindingComponent, root, 0);
        this.ivClose = ivClose;
        this.tvIgnore = tvIgnore;
        this.tvUpdate = tvUpdate;
    }
}
