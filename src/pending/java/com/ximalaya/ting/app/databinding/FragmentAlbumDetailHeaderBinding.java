/*
 * Holds typed references to the views of the album detail header layout, plus the view model bound
 * to it. Instances come from the static inflate and bind factories, which all use
 * R.layout.fragment_album_detail_header through ViewDataBinding. The overloads without a component
 * argument pass DataBindingUtil's default component. A concrete subclass supplies setViewModel and
 * fills the view fields through the protected constructor.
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
import com.ximalaya.ting.app.widget.MultipleShapeableImageView;

public abstract class FragmentAlbumDetailHeaderBinding extends ViewDataBinding {

  /**
   * A nested binding for the included buy-tips layout, not a plain view.
   */
  public final IncludeAlbumBuyTipsBinding icBuyTips;

  public final MultipleShapeableImageView ivAlbumCover;

  public final ImageView ivAnnouncer;

  public final LinearLayout llAnnouncer;

  public final LinearLayout llFindSimilar;

  public final LinearLayout llOpenDescription;

  public final LinearLayout llPlay;

  public final LinearLayout llPlayCount;

  public final LinearLayout llSubscribe;

  public final TextView tvAnnouncer;

  public final TextView tvAnnouncerMore;

  public final TextView tvDescription;

  public final TextView tvEpisodeInfo;

  public final TextView tvLimitFree;

  public final TextView tvLine;

  public final TextView tvPlayCount;

  public final TextView tvPlayCountIcon;

  public final TextView tvPlayStatusBtn;

  public final TextView tvSubscribeTitle;

  public final TextView tvTitle;

  public final ConstraintLayout vTips;

  /**
   * Written by the subclass's setViewModel. It stays null until a model is set.
   */
  @Bindable
  protected AlbumDetailViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The view references
   * are assigned once here and never change afterwards.
   */
  protected FragmentAlbumDetailHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeAlbumBuyTipsBinding icBuyTips,
      MultipleShapeableImageView ivAlbumCover, ImageView ivAnnouncer, LinearLayout llAnnouncer,
      LinearLayout llFindSimilar, LinearLayout llOpenDescription, LinearLayout llPlay,
      LinearLayout llPlayCount, LinearLayout llSubscribe, TextView tvAnnouncer,
      TextView tvAnnouncerMore, TextView tvDescription, TextView tvEpisodeInfo,
      TextView tvLimitFree, TextView tvLine, TextView tvPlayCount, TextView tvPlayCountIcon,
      TextView tvPlayStatusBtn, TextView tvSubscribeTitle, TextView tvTitle,
      ConstraintLayout vTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icBuyTips = icBuyTips;
    this.ivAlbumCover = ivAlbumCover;
    this.ivAnnouncer = ivAnnouncer;
    this.llAnnouncer = llAnnouncer;
    this.llFindSimilar = llFindSimilar;
    this.llOpenDescription = llOpenDescription;
    this.llPlay = llPlay;
    this.llPlayCount = llPlayCount;
    this.llSubscribe = llSubscribe;
    this.tvAnnouncer = tvAnnouncer;
    this.tvAnnouncerMore = tvAnnouncerMore;
    this.tvDescription = tvDescription;
    this.tvEpisodeInfo = tvEpisodeInfo;
    this.tvLimitFree = tvLimitFree;
    this.tvLine = tvLine;
    this.tvPlayCount = tvPlayCount;
    this.tvPlayCountIcon = tvPlayCountIcon;
    this.tvPlayStatusBtn = tvPlayStatusBtn;
    this.tvSubscribeTitle = tvSubscribeTitle;
    this.tvTitle = tvTitle;
    this.vTips = vTips;
  }

  /**
   * Implementations are expected to store the model in mViewModel and request a rebind.
   */
  public abstract void setViewModel(@Nullable AlbumDetailViewModel viewModel);

  @Nullable
  public AlbumDetailViewModel getViewModel() {
    // Returns the last model set, or null if none has been set or null was passed.
    return mViewModel;
  }

  @NonNull
  public static FragmentAlbumDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   */
  @NonNull
  @Deprecated
  public static FragmentAlbumDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view is inflated without layout params from any container.
    return (FragmentAlbumDetailHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_album_detail_header, null, false, component);
  }

  @NonNull
  public static FragmentAlbumDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root as well as returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   */
  @NonNull
  @Deprecated
  public static FragmentAlbumDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentAlbumDetailHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_album_detail_header, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlbumDetailHeaderBinding bind(@NonNull View view) {
    // Binds a view tree that already exists, using the default component, instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   */
  @Deprecated
  public static FragmentAlbumDetailHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_album_detail_header, because that
    // layout id is passed to bind.
    return (FragmentAlbumDetailHeaderBinding)bind(component, view, R.layout.fragment_album_detail_header);
  }
}
