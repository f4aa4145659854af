/*
 * Abstract data-binding base for fragment_album_detail_header_h that exposes its tvRightIcon text
 * view. The static inflate and bind helpers go through the library with the default binding
 * component, and the library creates the concrete subclass registered for this layout.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ximalaya.ting.app.R;
import android.widget.TextView;

/**
 * What the data-binding compiler generates for fragment_album_detail_header_h: its views with ids and its variables.
 */
public abstract class FragmentAlbumDetailHeaderHBinding extends ViewDataBinding {
  /**
   * Supplied by the subclass when the layout is mapped; never reassigned.
   */
  @NonNull
  public final TextView tvRightIcon;

  protected FragmentAlbumDetailHeaderHBinding(Object _bindingComponent, View _root,
      TextView tvRightIcon) {
    // Zero local observable slots are reserved for this layout.
    super(_bindingComponent, _root, 0);
    this.tvRightIcon = tvRightIcon;
  }

  /**
   * Unlike the plain view bindings here, attachToRoot is passed straight to the library's
   * inflation.
   */
  @NonNull
  public static FragmentAlbumDetailHeaderHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentAlbumDetailHeaderHBinding>inflateInternal(inflater, R.layout.fragment_album_detail_header_h, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAlbumDetailHeaderHBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentAlbumDetailHeaderHBinding>inflateInternal(inflater, R.layout.fragment_album_detail_header_h, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already-inflated root of this layout with the default component and casts the
   * library's result to this type.
   */
  @NonNull
  public static FragmentAlbumDetailHeaderHBinding bind(@NonNull View view) {
    return (FragmentAlbumDetailHeaderHBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_album_detail_header_h);
  }
}
