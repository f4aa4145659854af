/*
 * Typed view holder for the player fragment layout. It exposes every view that has an id as a
 * final field, along with a bindable PlayerViewModel slot that a concrete subclass fills through
 * setViewModel. The static inflate methods create the tree from R.layout.fragment_player through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view that is already inflated.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). Beyond storing
 * references, the class does no work, so any behaviour tied to these views lives in the subclass
 * and in whatever holds the binding.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel;
import com.ximalaya.ting.app.widget.MultipleShapeableImageView;

public abstract class FragmentPlayerBinding extends ViewDataBinding {
  /**
   * A Barrier only positions other views by their edges and draws nothing itself.
   */
  @NonNull
  public final Barrier bSubscribe;

  @NonNull
  public final ConstraintLayout clBuyTips;

  @NonNull
  public final ConstraintLayout clConsoleAndVipTipsContainer;

  @NonNull
  public final ConstraintLayout clControlConsole;

  @NonNull
  public final ConstraintLayout clPlayPause;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTrackInfoContainer;

  /**
   * A Guideline is a layout anchor for constraints and has no visible content.
   */
  @NonNull
  public final Guideline glList;

  /**
   * Uses this module's own image view type, so callers get its extra API without a cast.
   */
  @NonNull
  public final MultipleShapeableImageView ivAlbumCover;

  @NonNull
  public final ImageView ivAlbumSpatialCover;

  @NonNull
  public final ImageView ivSoundEffect;

  @NonNull
  public final ImageView ivSpatialType;

  @NonNull
  public final ImageView ivVipIcon;

  /**
   * Typed as ConstraintLayout despite the ll prefix, so LinearLayout-only calls are unavailable.
   */
  @NonNull
  public final ConstraintLayout llAlbum;

  @NonNull
  public final LinearLayout llOrdersContainer;

  /**
   * Also a ConstraintLayout rather than a LinearLayout, whatever the prefix suggests.
   */
  @NonNull
  public final ConstraintLayout llPlayCount;

  @NonNull
  public final LinearLayout llPlayOrder;

  @NonNull
  public final LinearLayout llPlayRandom;

  @NonNull
  public final LinearLayout llSubscribe;

  @NonNull
  public final LinearLayout llSubscribed;

  @NonNull
  public final RecyclerView rvPlayList;

  @NonNull
  public final AppCompatSeekBar sbProgress;

  @NonNull
  public final TextView subscribeIcon;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvAlbumTitleArrow;

  @NonNull
  public final TextView tvBuyBtn;

  @NonNull
  public final TextView tvBuyTips;

  @NonNull
  public final TextView tvCollapse;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFastforward15;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tvNewEffect;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvPlayCountIcon;

  @NonNull
  public final TextView tvPlayList;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvRewind15;

  @NonNull
  public final TextView tvSkipNext;

  @NonNull
  public final TextView tvSkipPrevious;

  @NonNull
  public final TextView tvSoundEffect;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSubscribeTitle;

  @NonNull
  public final TextView tvTrackTitle;

  @NonNull
  public final View vSpatialDownShadow;

  @NonNull
  public final View vSpatialType;

  @NonNull
  public final View vSpatialUpShadow;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewNormal;

  /**
   * The subclass's setViewModel decides whether assigning a model triggers a rebind; getViewModel
   * just returns this field.
   */
  @Bindable
  protected PlayerViewModel mViewModel;

  /**
   * Many parameters share a type, so a subclass that passes two of them in swapped order still
   * compiles but binds the wrong views; keep the argument order exactly in step with this
   * parameter list.
   */
  protected FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier bSubscribe, ConstraintLayout clBuyTips, ConstraintLayout clConsoleAndVipTipsContainer,
      ConstraintLayout clControlConsole, ConstraintLayout clPlayPause, ConstraintLayout clRoot,
      ConstraintLayout clTrackInfoContainer, Guideline glList,
      MultipleShapeableImageView ivAlbumCover, ImageView ivAlbumSpatialCover, ImageView ivSoundEffect,
      ImageView ivSpatialType, ImageView ivVipIcon, ConstraintLayout llAlbum,
      LinearLayout llOrdersContainer, ConstraintLayout llPlayCount, LinearLayout llPlayOrder,
      LinearLayout llPlayRandom, LinearLayout llSubscribe, LinearLayout llSubscribed,
      RecyclerView rvPlayList, AppCompatSeekBar sbProgress, TextView subscribeIcon,
      TextView tvAlbumTitle, TextView tvAlbumTitleArrow, TextView tvBuyBtn, TextView tvBuyTips,
      TextView tvCollapse, TextView tvDuration, TextView tvFastforward15, View tvNewEffect,
      TextView tvPlayCount, TextView tvPlayCountIcon, TextView tvPlayList, TextView tvPosition,
      TextView tvRewind15, TextView tvSkipNext, TextView tvSkipPrevious, TextView tvSoundEffect,
      TextView tvSpeed, TextView tvSubscribeTitle, TextView tvTrackTitle, View vSpatialDownShadow,
      View vSpatialType, View vSpatialUpShadow, View viewBackground, View viewNormal) {
    // _localFieldCount is forwarded unchanged to ViewDataBinding, which uses it for observed-field
    // tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.bSubscribe = bSubscribe;
    this.clBuyTips = clBuyTips;
    this.clConsoleAndVipTipsContainer = clConsoleAndVipTipsContainer;
    this.clControlConsole = clControlConsole;
    this.clPlayPause = clPlayPause;
    this.clRoot = clRoot;
    this.clTrackInfoContainer = clTrackInfoContainer;
    this.glList = glList;
    this.ivAlbumCover = ivAlbumCover;
    this.ivAlbumSpatialCover = ivAlbumSpatialCover;
    this.ivSoundEffect = ivSoundEffect;
    this.ivSpatialType = ivSpatialType;
    this.ivVipIcon = ivVipIcon;
    this.llAlbum = llAlbum;
    this.llOrdersContainer = llOrdersContainer;
    this.llPlayCount = llPlayCount;
    this.llPlayOrder = llPlayOrder;
    this.llPlayRandom = llPlayRandom;
    this.llSubscribe = llSubscribe;
    this.llSubscribed = llSubscribed;
    this.rvPlayList = rvPlayList;
    this.sbProgress = sbProgress;
    this.subscribeIcon = subscribeIcon;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvAlbumTitleArrow = tvAlbumTitleArrow;
    this.tvBuyBtn = tvBuyBtn;
    this.tvBuyTips = tvBuyTips;
    this.tvCollapse = tvCollapse;
    this.tvDuration = tvDuration;
    this.tvFastforward15 = tvFastforward15;
    this.tvNewEffect = tvNewEffect;
    this.tvPlayCount = tvPlayCount;
    this.tvPlayCountIcon = tvPlayCountIcon;
    this.tvPlayList = tvPlayList;
    this.tvPosition = tvPosition;
    this.tvRewind15 = tvRewind15;
    this.tvSkipNext = tvSkipNext;
    this.tvSkipPrevious = tvSkipPrevious;
    this.tvSoundEffect = tvSoundEffect;
    this.tvSpeed = tvSpeed;
    this.tvSubscribeTitle = tvSubscribeTitle;
    this.tvTrackTitle = tvTrackTitle;
    this.vSpatialDownShadow = vSpatialDownShadow;
    this.vSpatialType = vSpatialType;
    this.vSpatialUpShadow = vSpatialUpShadow;
    this.viewBackground = viewBackground;
    this.viewNormal = viewNormal;
  }

  /**
   * Abstract so the concrete binding can decide how setting the model affects its views.
   */
  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload with an explicit component, using the library's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The data binding library chooses the concrete subclass that matches the inflated layout.
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root has no layout params from a
    // parent.
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, null, false, component);
  }

  public static FragmentPlayerBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_player; a view from another layout does
    // not bind.
    return (FragmentPlayerBinding)bind(component, view, R.layout.fragment_player);
  }
}
