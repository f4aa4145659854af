/*
 * Gives typed, non-null access to fragment_mine_v's LinearLayout root and its 19 id-bearing views.
 * Among them are purchase and settings containers, "more" labels, avatar and nickname views, tag
 * images, login views, and two RecyclerViews with their empty-state containers. bind searches for
 * each id beneath the root in a set sequence. It builds the binding only when every view is
 * present, and otherwise throws with the first absent id. The inflate overloads merely inflate the
 * layout and delegate to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.ximalaya.ting.app.R;

public final class FragmentMineVBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPurchaseContainer;

  @NonNull
  public final LinearLayout llSettingsContainer;

  @NonNull
  public final TextView tvHistoryMore;

  @NonNull
  public final TextView tvHistoryMoreArrow;

  @NonNull
  public final TextView tvSubscriptionMore;

  @NonNull
  public final TextView tvSubscriptionMoreArrow;

  @NonNull
  public final LinearLayout llVipTagContainer;

  /**
   * Typed as ShapeableImageView, so a plain ImageView with this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final ImageView ivChildVipTag;

  @NonNull
  public final ImageView ivMasterVipTag;

  @NonNull
  public final LinearLayout llBuyVipContainer;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvLogin;

  /**
   * The binding only finds this list and rvMyListenHistory; adapters and layout managers come from
   * the caller.
   */
  @NonNull
  public final RecyclerView rvMySubscription;

  @NonNull
  public final LinearLayout llSubscriptionEmpty;

  @NonNull
  public final RecyclerView rvMyListenHistory;

  /**
   * Mandatory like the rest, so bind fails for a layout without this empty-state container.
   */
  @NonNull
  public final LinearLayout llHistoryEmpty;

  /**
   * Private, so bind is the sole creator and supplies only views it found.
   */
  private FragmentMineVBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPurchaseContainer, @NonNull LinearLayout llSettingsContainer, @NonNull TextView tvHistoryMore, @NonNull TextView tvHistoryMoreArrow, @NonNull TextView tvSubscriptionMore, @NonNull TextView tvSubscriptionMoreArrow, @NonNull LinearLayout llVipTagContainer, @NonNull ShapeableImageView ivAvatar, @NonNull TextView tvNickname, @NonNull ImageView ivVipTag, @NonNull ImageView ivChildVipTag, @NonNull ImageView ivMasterVipTag, @NonNull LinearLayout llBuyVipContainer, @NonNull TextView tvLoginTip, @NonNull TextView tvLogin, @NonNull RecyclerView rvMySubscription, @NonNull LinearLayout llSubscriptionEmpty, @NonNull RecyclerView rvMyListenHistory, @NonNull LinearLayout llHistoryEmpty) {
    this.rootView = rootView;
    this.llPurchaseContainer = llPurchaseContainer;
    this.llSettingsContainer = llSettingsContainer;
    this.tvHistoryMore = tvHistoryMore;
    this.tvHistoryMoreArrow = tvHistoryMoreArrow;
    this.tvSubscriptionMore = tvSubscriptionMore;
    this.tvSubscriptionMoreArrow = tvSubscriptionMoreArrow;
    this.llVipTagContainer = llVipTagContainer;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.ivVipTag = ivVipTag;
    this.ivChildVipTag = ivChildVipTag;
    this.ivMasterVipTag = ivMasterVipTag;
    this.llBuyVipContainer = llBuyVipContainer;
    this.tvLoginTip = tvLoginTip;
    this.tvLogin = tvLogin;
    this.rvMySubscription = rvMySubscription;
    this.llSubscriptionEmpty = llSubscriptionEmpty;
    this.rvMyListenHistory = rvMyListenHistory;
    this.llHistoryEmpty = llHistoryEmpty;
  }

  /**
   * Returns the same LinearLayout passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params apply.
   */
  @NonNull
  public static FragmentMineVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only for layout params and is told not to attach. Attaching, if
   * asked, is done with addView, so bind still receives the layout root. attachToParent true with
   * a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentMineVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each lookup id takes that lookup's value, so a break leaves id naming the absent view.
   * When several are absent, the first in this order is reported. Only descendants of rootView are
   * searched, never rootView itself.
   */
  @NonNull
  public static FragmentMineVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // The labelled block is a jump target: a failed lookup breaks to the throw, and success
    // returns from within.
    missingId: {
      id = R.id.ll_purchase_container;
      LinearLayout llPurchaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPurchaseContainer == null) {
        break missingId;
      }
      id = R.id.ll_settings_container;
      LinearLayout llSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSettingsContainer == null) {
        break missingId;
      }
      id = R.id.tv_history_more;
      TextView tvHistoryMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryMore == null) {
        break missingId;
      }
      id = R.id.tv_history_more_arrow;
      TextView tvHistoryMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryMoreArrow == null) {
        break missingId;
      }
      id = R.id.tv_subscription_more;
      TextView tvSubscriptionMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionMore == null) {
        break missingId;
      }
      id = R.id.tv_subscription_more_arrow;
      TextView tvSubscriptionMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionMoreArrow == null) {
        break missingId;
      }
      id = R.id.ll_vip_tag_container;
      LinearLayout llVipTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVipTagContainer == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      // A view with this id of the wrong class fails with ClassCastException here instead of the
      // missing-id error.
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }
      id = R.id.iv_vip_tag;
      ImageView ivVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTag == null) {
        break missingId;
      }
      id = R.id.iv_child_vip_tag;
      ImageView ivChildVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivChildVipTag == null) {
        break missingId;
      }
      id = R.id.iv_master_vip_tag;
      ImageView ivMasterVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivMasterVipTag == null) {
        break missingId;
      }
      id = R.id.ll_buy_vip_container;
      LinearLayout llBuyVipContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBuyVipContainer == null) {
        break missingId;
      }
      id = R.id.tv_login_tip;
      TextView tvLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTip == null) {
        break missingId;
      }
      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }
      id = R.id.rv_my_subscription;
      RecyclerView rvMySubscription = ViewBindings.findChildViewById(rootView, id);
      if (rvMySubscription == null) {
        break missingId;
      }
      id = R.id.ll_subscription_empty;
      LinearLayout llSubscriptionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionEmpty == null) {
        break missingId;
      }
      id = R.id.rv_my_listen_history;
      RecyclerView rvMyListenHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvMyListenHistory == null) {
        break missingId;
      }
      id = R.id.ll_history_empty;
      LinearLayout llHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryEmpty == null) {
        break missingId;
      }
      // Runs only when all 19 lookups succeeded. The root cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentMineVBinding((LinearLayout) rootView, llPurchaseContainer, llSettingsContainer, tvHistoryMore, tvHistoryMoreArrow, tvSubscriptionMore, tvSubscriptionMoreArrow, llVipTagContainer, ivAvatar, tvNickname, ivVipTag, ivChildVipTag, ivMasterVipTag, llBuyVipContainer, tvLoginTip, tvLogin, rvMySubscription, llSubscriptionEmpty, rvMyListenHistory, llHistoryEmpty);
    }
    // Builds package:type/name text for the message; an unknown id throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, matching the @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
