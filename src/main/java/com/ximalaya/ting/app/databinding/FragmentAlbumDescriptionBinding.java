/*
 * Abstract data-binding base for fragment_album_description. It holds the okButton and titleView
 * text views and a bindable description string, and leaves setDescription to the concrete
 * subclass, which also writes the text to the screen.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.R;

public abstract class FragmentAlbumDescriptionBinding extends ViewDataBinding {
    @NonNull
    public final TextView okButton;
    @NonNull
    public final TextView titleView;

    /**
     * The last value passed to setDescription; the subclass reads it when it binds.
     */
    @Bindable
    public String description;

    public FragmentAlbumDescriptionBinding(DataBindingComponent component, View root, TextView okButton, TextView titleView) {
        super((Object) component, root, initialState);

        this.okButton = okButton;
        this.titleView = titleView;
    }

    /**
     * Passed to the super constructor as the local field count: this layout reserves no observable
     * slots.
     */
    public static final int initialState = 0;

    public abstract void setDescription(@Nullable String description);

    /**
     * Inflates with no parent and the default binding component, and lets the library create the
     * concrete binding for the layout.
     */
    @NonNull
    public static FragmentAlbumDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<FragmentAlbumDescriptionBinding>inflateInternal(inflater, R.layout.fragment_album_description, null, false, DataBindingUtil.getDefaultComponent());
    }
}
