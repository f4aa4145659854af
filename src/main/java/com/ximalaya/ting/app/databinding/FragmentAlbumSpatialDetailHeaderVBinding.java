/*
 * Abstract data-binding base for fragment_album_spatial_detail_header_v, exposing one FrameLayout,
 * flContainer. Its static inflate and bind helpers delegate to the library with the default
 * binding component, which yields the concrete subclass registered for this layout.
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
import android.widget.FrameLayout;

/**
 * What the data-binding compiler generates for fragment_album_spatial_detail_header_v: its views with ids and its variables.
 */
public abstract class FragmentAlbumSpatialDetailHeaderVBinding extends ViewDataBinding {
  /**
   * Supplied by the subclass and fixed for the binding's life; the binding only exposes this
   * container, and filling it is the caller's job.
   */
  @NonNull
  public final FrameLayout flContainer;

  protected FragmentAlbumSpatialDetailHeaderVBinding(Object _bindingComponent, View _root,
      FrameLayout flContainer) {
    // No local observable slots are reserved.
    super(_bindingComponent, _root, 0);
    this.flContainer = flContainer;
  }

  /**
   * attachToRoot goes straight to the library, so with true, attaching to root happens during
   * inflation.
   */
  @NonNull
  public static FragmentAlbumSpatialDetailHeaderVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentAlbumSpatialDetailHeaderVBinding>inflateInternal(inflater, R.layout.fragment_album_spatial_detail_header_v, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the inflated root carries no container layout params.
   */
  @NonNull
  public static FragmentAlbumSpatialDetailHeaderVBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentAlbumSpatialDetailHeaderVBinding>inflateInternal(inflater, R.layout.fragment_album_spatial_detail_header_v, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already-inflated root of this layout through the default component and casts what the
   * library returns.
   */
  @NonNull
  public static FragmentAlbumSpatialDetailHeaderVBinding bind(@NonNull View view) {
    return (FragmentAlbumSpatialDetailHeaderVBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_album_spatial_detail_header_v);
  }
}
