/*
 * Declares the typed views of the item_type_panoramic_album layout on top of the data binding
 * library's ViewDataBinding, plus static factories to create it. The inflate overloads pass the
 * layout id to inflateInternal and the bind overloads to ViewDataBinding.bind, so the library
 * picks and builds the concrete instance; the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). Callers receive this abstract type with its six view
 * fields filled by the constructor.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.app.R;

public abstract class ItemTypePanoramicAlbumBinding extends ViewDataBinding {
    /**
     * Held as a nested binding for the included empty view rather than as a raw view.
     */
    @NonNull
    public final IncludeCardModuleEmptyViewBinding llEmptyView;

    @NonNull
    public final RecyclerView rvModuleContent;

    @NonNull
    public final TextView tvModuleMore;

    @NonNull
    public final TextView tvModuleMoreArrow;

    @NonNull
    public final TextView tvModuleTitle;

    @NonNull
    public final ImageView tvModuleTitleIcon;

    /**
     * _localFieldCount goes to the superclass with the component and root; the view arguments are
     * stored as given.
     */
    protected ItemTypePanoramicAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            IncludeCardModuleEmptyViewBinding llEmptyView, RecyclerView rvModuleContent,
                                            TextView tvModuleMore, TextView tvModuleMoreArrow, TextView tvModuleTitle,
                                            ImageView tvModuleTitleIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llEmptyView = llEmptyView;
        this.rvModuleContent = rvModuleContent;
        this.tvModuleMore = tvModuleMore;
        this.tvModuleMoreArrow = tvModuleMoreArrow;
        this.tvModuleTitle = tvModuleTitle;
        this.tvModuleTitleIcon = tvModuleTitleIcon;
    }

    @NonNull
    public static ItemTypePanoramicAlbumBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one; the deprecated overload below
        // does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTypePanoramicAlbumBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTypePanoramicAlbumBinding>inflateInternal(inflater,
                R.layout.item_type_panoramic_album, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTypePanoramicAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTypePanoramicAlbumBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        // Same as the three-argument inflate with no parent and no attach.
        return ViewDataBinding.<ItemTypePanoramicAlbumBinding>inflateInternal(inflater,
                R.layout.item_type_panoramic_album, null, false, component);
    }

    public static ItemTypePanoramicAlbumBinding bind(@NonNull View view) {
        // Routes through the deprecated overload with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTypePanoramicAlbumBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's ViewDataBinding result for this layout id to this type.
        return (ItemTypePanoramicAlbumBinding) bind(component, view, R.layout.item_type_panoramic_album);
    }
}
