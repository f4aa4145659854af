/*
 * Binds the fragment_mine layout to code by keeping a final reference to each view and nested
 * binding it receives, plus two bindable variables, a MineViewModel and a ViewClickHandler.
 * Callers get an instance from one of the static inflate or bind factories, then hand it the view
 * model and click handler through setVm and setHandler. Those setters are abstract, so a
 * layout-specific subclass decides how the values reach the views. This base class only stores and
 * returns them.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel;
import com.ximalaya.ting.common.databinding.click.ViewClickHandler;

/**
 * Abstract because the subclass, which ViewDataBinding picks by layout id in inflateInternal and
 * bind, implements the setters and the code that pushes bound values into views.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHistoryContainer;

  @NonNull
  public final View clMenuContainer;

  @NonNull
  public final ConstraintLayout clSubscriptionContainer;

  @NonNull
  public final ConstraintLayout clUserContainer;

  @NonNull
  public final Group groupLoginUi;

  @NonNull
  public final Group groupNoLoginUi;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivChildVipIcon;

  /**
   * Declared as a TextView, not an ImageView, so an arrow shown here is set as text or a compound
   * drawable, not with setImageDrawable.
   */
  @NonNull
  public final TextView ivHistoryMoreArrow;

  @NonNull
  public final ImageView ivMasterVipIcon;

  @NonNull
  public final TextView ivSubscriptionMoreArrow;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final LinearLayout llBuyVipContainer;

  @NonNull
  public final LinearLayout llChildInfo;

  @NonNull
  public final LinearLayout llCouponContainer;

  /**
   * A nested binding for an included layout, not a LinearLayout. Reach its views and variables
   * through this object.
   */
  @NonNull
  public final ViewEmptyDataBinding llHistoryEmpty;

  @NonNull
  public final LinearLayout llMasterInfo;

  @NonNull
  public final LinearLayout llPurchaseContainer;

  /**
   * A second instance of the same included binding, separate from llHistoryEmpty, so the two empty
   * states can be changed independently.
   */
  @NonNull
  public final ViewEmptyDataBinding llSubscriptionEmpty;

  @NonNull
  public final LinearLayout llVipInfo;

  @NonNull
  public final LinearLayout llVipInfoContainer;

  @NonNull
  public final LinearLayout llVipTagContainer;

  /**
   * A layout view whose id is root. ViewDataBinding.getRoot() is a separate accessor for the
   * binding's top-level view, so don't treat the two as the same without checking the layout.
   */
  @NonNull
  public final View root;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvSubscription;

  @NonNull
  public final Space spaceHorizontal;

  @NonNull
  public final TextView tvBrowseChildVipAgreement;

  @NonNull
  public final TextView tvBrowseMasterVipAgreement;

  @NonNull
  public final TextView tvBrowseVipAgreement;

  @NonNull
  public final TextView tvChildVip;

  @NonNull
  public final TextView tvChildVipStatus;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvHistoryMore;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvMasterVip;

  @NonNull
  public final TextView tvMasterVipStatus;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvSubscriptionMore;

  @NonNull
  public final TextView tvSubscriptionTitle;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvVipStatus;

  @NonNull
  public final View viewHistoryMore;

  @NonNull
  public final View viewLoginClickArea;

  @NonNull
  public final View viewSubscriptionMore;

  @NonNull
  public final View viewVipInfoClickArea;

  @Bindable
  protected MineViewModel mVm;

  @Bindable
  protected ViewClickHandler mHandler;

  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHistoryContainer, View clMenuContainer,
      ConstraintLayout clSubscriptionContainer, ConstraintLayout clUserContainer,
      Group groupLoginUi, Group groupNoLoginUi, ShapeableImageView ivAvatar,
      ImageView ivChildVipIcon, TextView ivHistoryMoreArrow, ImageView ivMasterVipIcon,
      TextView ivSubscriptionMoreArrow, ImageView ivVipIcon, LinearLayout llBuyVipContainer,
      LinearLayout llChildInfo, LinearLayout llCouponContainer, ViewEmptyDataBinding llHistoryEmpty,
      LinearLayout llMasterInfo, LinearLayout llPurchaseContainer,
      ViewEmptyDataBinding llSubscriptionEmpty, LinearLayout llVipInfo, LinearLayout llVipInfoContainer,
      LinearLayout llVipTagContainer, View root, RecyclerView rvHistory,
      RecyclerView rvSubscription, Space spaceHorizontal, TextView tvBrowseChildVipAgreement,
      TextView tvBrowseMasterVipAgreement, TextView tvBrowseVipAgreement, TextView tvChildVip,
      TextView tvChildVipStatus, TextView tvCoupon, TextView tvHistoryMore,
      TextView tvHistoryTitle, TextView tvLogin, TextView tvLoginTip, TextView tvMasterVip,
      TextView tvMasterVipStatus, TextView tvNickname, TextView tvPurchase, TextView tvSettings,
      TextView tvSubscriptionMore, TextView tvSubscriptionTitle, TextView tvVip, TextView tvVipStatus,
      View viewHistoryMore, View viewLoginClickArea, View viewSubscriptionMore,
      View viewVipInfoClickArea) {
    // _localFieldCount tells ViewDataBinding how many observable sources the subclass tracks, so
    // it can size its listener slots. The super call must come first, as Java requires, before any
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned exactly once, here, from the view the subclass passes in. The
    // order of these assignments has no effect.
    this.clHistoryContainer = clHistoryContainer;
    this.clMenuContainer = clMenuContainer;
    this.clSubscriptionContainer = clSubscriptionContainer;
    this.clUserContainer = clUserContainer;
    this.groupLoginUi = groupLoginUi;
    this.groupNoLoginUi = groupNoLoginUi;
    this.ivAvatar = ivAvatar;
    this.ivChildVipIcon = ivChildVipIcon;
    this.ivHistoryMoreArrow = ivHistoryMoreArrow;
    this.ivMasterVipIcon = ivMasterVipIcon;
    this.ivSubscriptionMoreArrow = ivSubscriptionMoreArrow;
    this.ivVipIcon = ivVipIcon;
    this.llBuyVipContainer = llBuyVipContainer;
    this.llChildInfo = llChildInfo;
    this.llCouponContainer = llCouponContainer;
    this.llHistoryEmpty = llHistoryEmpty;
    this.llMasterInfo = llMasterInfo;
    this.llPurchaseContainer = llPurchaseContainer;
    this.llSubscriptionEmpty = llSubscriptionEmpty;
    this.llVipInfo = llVipInfo;
    this.llVipInfoContainer = llVipInfoContainer;
    this.llVipTagContainer = llVipTagContainer;
    this.root = root;
    this.rvHistory = rvHistory;
    this.rvSubscription = rvSubscription;
    this.spaceHorizontal = spaceHorizontal;
    this.tvBrowseChildVipAgreement = tvBrowseChildVipAgreement;
    this.tvBrowseMasterVipAgreement = tvBrowseMasterVipAgreement;
    this.tvBrowseVipAgreement = tvBrowseVipAgreement;
    this.tvChildVip = tvChildVip;
    this.tvChildVipStatus = tvChildVipStatus;
    this.tvCoupon = tvCoupon;
    this.tvHistoryMore = tvHistoryMore;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvLogin = tvLogin;
    this.tvLoginTip = tvLoginTip;
    this.tvMasterVip = tvMasterVip;
    this.tvMasterVipStatus = tvMasterVipStatus;
    this.tvNickname = tvNickname;
    this.tvPurchase = tvPurchase;
    this.tvSettings = tvSettings;
    this.tvSubscriptionMore = tvSubscriptionMore;
    this.tvSubscriptionTitle = tvSubscriptionTitle;
    this.tvVip = tvVip;
    this.tvVipStatus = tvVipStatus;
    this.viewHistoryMore = viewHistoryMore;
    this.viewLoginClickArea = viewLoginClickArea;
    this.viewSubscriptionMore = viewSubscriptionMore;
    this.viewVipInfoClickArea = viewVipInfoClickArea;
  }

  /**
   * Abstract so the subclass can store the value in mVm and schedule a rebind. Until it is called,
   * getVm returns null.
   */
  public abstract void setVm(@Nullable MineViewModel vm);

  @Nullable
  public MineViewModel getVm() {
    return mVm;
  }

  /**
   * Same contract as setVm, for the click handler that bound click expressions call.
   */
  public abstract void setHandler(@Nullable ViewClickHandler handler);

  @Nullable
  public ViewClickHandler getHandler() {
    return mHandler;
  }

  /**
   * Uses the app-wide default binding component, so callers don't need to pass one. parent and
   * attachToRoot mean the same as in LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so that every inflate path ends in one
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_mine and returns the binding for that layout id. With
    // attachToRoot true, the new view is also added to root.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent. Layout params that only a parent would supply are therefore not
   * applied to the top-level view.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, which makes this the detached form of the
    // four-argument inflate.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  /**
   * Binds a view that is already inflated, for example the one a fragment received, without
   * inflating fragment_mine again.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is only correct when view was inflated from fragment_mine, because the binding
    // returned is the one registered for that layout id.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
