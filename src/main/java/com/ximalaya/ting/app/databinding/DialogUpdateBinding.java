/*
 * Keeps the update dialog's six views and an UpdateViewModel reference for a subclass to assign.
 * Unlike the other bindings here, it reserves four observed local fields, so the base class keeps
 * four observer slots and can rebind when one of the registered values changes.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ximalaya.ting.app.manager.update.view.UpdateViewModel;


/**
 * Binding base of dialog_update (UpdateDialogFragment): the close, update and ignore buttons, the
 * version and the change log the view model binds.
 */
public abstract class DialogUpdateBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvChangeLog;
    @NonNull
    public final TextView tvIgnore;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvUpdate;
    @NonNull
    public final TextView tvVersion;
    /**
     * Protected and not final, so a subclass assigns it; any code reading it must allow for null.
     */
    @Nullable
    protected UpdateViewModel viewModel;

    protected DialogUpdateBinding(DataBindingComponent bindingComponent, View root, ImageView ivClose,
            TextView tvChangeLog, TextView tvIgnore, TextView tvTitle, TextView tvUpdate, TextView tvVersion) {
        // Four sizes the base class's array of local field observers, so each local field id a
        // subclass registers must be below four.
        super((Object) bindingComponent, root, 4);
        this.ivClose = ivClose;
        this.tvChangeLog = tvChangeLog;
        this.tvIgnore = tvIgnore;
        this.tvTitle = tvTitle;
        this.tvUpdate = tvUpdate;
        this.tvVersion = tvVersion;
    }
}
