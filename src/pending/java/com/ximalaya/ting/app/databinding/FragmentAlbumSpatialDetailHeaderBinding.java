/*
 * Declares the abstract binding for the fragment_album_spatial_detail_header layout. It holds a
 * final reference to each view the binding exposes, together with the bound AlbumDetailViewModel.
 * The static inflate and bind methods build or attach the concrete binding through ViewDataBinding
 * and DataBindingUtil. Subclasses supply setViewModel and the work of copying model values into
 * the views.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel;

/**
 * Every view field is fixed at construction and cannot be reassigned afterwards; only mViewModel
 * changes over the binding's life.
 */
public abstract class FragmentAlbumSpatialDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final IncludeAlbumBuyTipsBinding icBuyTips;

  @NonNull
  public final View ivAlbumCover;

  @NonNull
  public final ImageView ivAnnouncer;

  @NonNull
  public final ImageView ivSpatialType;

  @NonNull
  public final LinearLayout llAnnouncer;

  @NonNull
  public final LinearLayout llFindSimilar;

  @NonNull
  public final LinearLayout llOpenDescription;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final LinearLayout llPlayCount;

  @NonNull
  public final LinearLayout llSubscribe;

  @NonNull
  public final TextView tvAnnouncer;

  @NonNull
  public final TextView tvAnnouncerMore;

  @NonNull
  public final TextView tvCollapse;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEpisodeInfo;

  @NonNull
  public final TextView tvLimitFree;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvPlayCountIcon;

  @NonNull
  public final TextView tvPlayStatusBtn;

  @NonNull
  public final TextView tvSubscribeTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSpatialDownShadow;

  @NonNull
  public final View vSpatialType;

  @NonNull
  public final View vSpatialUpShadow;

  @NonNull
  public final ConstraintLayout vTips;

  @Bindable
  protected AlbumDetailViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable sources the subclass will register.
   * The view arguments are stored in the same order they are passed.
   */
  protected FragmentAlbumSpatialDetailHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeAlbumBuyTipsBinding icBuyTips, View ivAlbumCover,
      ImageView ivAnnouncer, ImageView ivSpatialType, LinearLayout llAnnouncer,
      LinearLayout llFindSimilar, LinearLayout llOpenDescription, LinearLayout llPlay,
      LinearLayout llPlayCount, LinearLayout llSubscribe, TextView tvAnnouncer,
      TextView tvAnnouncerMore, TextView tvCollapse, TextView tvDescription, TextView tvEpisodeInfo,
      TextView tvLimitFree, TextView tvLine, TextView tvPlayCount, TextView tvPlayCountIcon,
      TextView tvPlayStatusBtn, TextView tvSubscribeTitle, TextView tvTitle, View vSpatialDownShadow,
      View vSpatialType, View vSpatialUpShadow, ConstraintLayout vTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icBuyTips = icBuyTips;
    this.ivAlbumCover = ivAlbumCover;
    this.ivAnnouncer = ivAnnouncer;
    this.ivSpatialType = ivSpatialType;
    this.llAnnouncer = llAnnouncer;
    this.llFindSimilar = llFindSimilar;
    this.llOpenDescription = llOpenDescription;
    this.llPlay = llPlay;
    this.llPlayCount = llPlayCount;
    this.llSubscribe = llSubscribe;
    this.tvAnnouncer = tvAnnouncer;
    this.tvAnnouncerMore = tvAnnouncerMore;
    this.tvCollapse = tvCollapse;
    this.tvDescription = tvDescription;
    this.tvEpisodeInfo = tvEpisodeInfo;
    this.tvLimitFree = tvLimitFree;
    this.tvLine = tvLine;
    this.tvPlayCount = tvPlayCount;
    this.tvPlayCountIcon = tvPlayCountIcon;
    this.tvPlayStatusBtn = tvPlayStatusBtn;
    this.tvSubscribeTitle = tvSubscribeTitle;
    this.tvTitle = tvTitle;
    this.vSpatialDownShadow = vSpatialDownShadow;
    this.vSpatialType = vSpatialType;
    this.vSpatialUpShadow = vSpatialUpShadow;
    this.vTips = vTips;
  }

  /**
   * Implementations store the model, mark bindings dirty and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable AlbumDetailViewModel viewModel);

  @Nullable
  public AlbumDetailViewModel getViewModel() {
    // Null until a view model is set, and null again if one is cleared.
    return mViewModel;
  }

  @NonNull
  public static FragmentAlbumSpatialDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; when attachToRoot is true, the inflated layout is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentAlbumSpatialDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_album_spatial_detail_header and returns the binding
    // created for its root view.
    return ViewDataBinding.<FragmentAlbumSpatialDetailHeaderBinding>inflateInternal(inflater, R.layout.fragment_album_spatial_detail_header, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlbumSpatialDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   * Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentAlbumSpatialDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null for root means the layout parameters in the layout's root element get no parent
    // to resolve against.
    return ViewDataBinding.<FragmentAlbumSpatialDetailHeaderBinding>inflateInternal(inflater, R.layout.fragment_album_spatial_detail_header, null, false, component);
  }

  public static FragmentAlbumSpatialDetailHeaderBinding bind(@NonNull View view) {
    // Attaches a binding to a view that was already inflated from this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   * Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentAlbumSpatialDetailHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for fragment_album_spatial_detail_header and casts the result to this
    // type.
    return (FragmentAlbumSpatialDetailHeaderBinding)bind(component, view, R.layout.fragment_album_spatial_detail_header);
  }
}
