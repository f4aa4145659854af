/*
 * Gives typed, non-null access to the 23 id-bearing views of fragment_album_detail_h and to its
 * LinearLayout root. bind looks each id up beneath the root in a fixed order. It either builds the
 * binding from all of them or throws, naming the first id that was not found. The inflate methods
 * only inflate the layout and pass its root to bind, and no state is shared between instances.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.ximalaya.ting.app.R;

public final class FragmentAlbumDetailHBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns. It is distinct from the child field named root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child view whose id is R.id.root, found beneath rootView. It is typed as plain View, so any
   * view class with that id is accepted.
   */
  @NonNull
  public final View root;

  @NonNull
  public final FrameLayout fcvAlbumDetailHeader;

  @NonNull
  public final TextView tvLimitFree;

  @NonNull
  public final ImageView icBuyTips;

  @NonNull
  public final TextView tvBuyTips;

  @NonNull
  public final ImageView ivVipIcon;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries this id.
   */
  @NonNull
  public final View vBuyTips;

  @NonNull
  public final TextView tvBuyBtn;

  @NonNull
  public final TextView tvBuyBtnArrow;

  @NonNull
  public final LinearLayout llPick;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final LinearLayout llSubscribe;

  @NonNull
  public final ImageView ivSubscribeIcon;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvGoTop;

  /**
   * The binding only locates this list; its adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView rvAlbumDetail;

  /**
   * Required like every other field: a layout without this AppBarLayout cannot be bound at all.
   */
  @NonNull
  public final AppBarLayout ablAlbumDetail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout clBuyTips;

  @NonNull
  public final TextView tvOrderIcon;

  @NonNull
  public final TextView tvOrderText;

  @NonNull
  public final ImageView icTitleBar;

  @NonNull
  public final LinearLayout llBackArea;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking it
   * is non-null.
   */
  private FragmentAlbumDetailHBinding(@NonNull LinearLayout rootView, @NonNull View root, @NonNull FrameLayout fcvAlbumDetailHeader, @NonNull TextView tvLimitFree, @NonNull ImageView icBuyTips, @NonNull TextView tvBuyTips, @NonNull ImageView ivVipIcon, @NonNull View vBuyTips, @NonNull TextView tvBuyBtn, @NonNull TextView tvBuyBtnArrow, @NonNull LinearLayout llPick, @NonNull LinearLayout llOrder, @NonNull LinearLayout llSubscribe, @NonNull ImageView ivSubscribeIcon, @NonNull TextView tvSubscribe, @NonNull TextView tvGoTop, @NonNull RecyclerView rvAlbumDetail, @NonNull AppBarLayout ablAlbumDetail, @NonNull ImageView ivBack, @NonNull ConstraintLayout clBuyTips, @NonNull TextView tvOrderIcon, @NonNull TextView tvOrderText, @NonNull ImageView icTitleBar, @NonNull LinearLayout llBackArea) {
    this.rootView = rootView;
    this.root = root;
    this.fcvAlbumDetailHeader = fcvAlbumDetailHeader;
    this.tvLimitFree = tvLimitFree;
    this.icBuyTips = icBuyTips;
    this.tvBuyTips = tvBuyTips;
    this.ivVipIcon = ivVipIcon;
    this.vBuyTips = vBuyTips;
    this.tvBuyBtn = tvBuyBtn;
    this.tvBuyBtnArrow = tvBuyBtnArrow;
    this.llPick = llPick;
    this.llOrder = llOrder;
    this.llSubscribe = llSubscribe;
    this.ivSubscribeIcon = ivSubscribeIcon;
    this.tvSubscribe = tvSubscribe;
    this.tvGoTop = tvGoTop;
    this.rvAlbumDetail = rvAlbumDetail;
    this.ablAlbumDetail = ablAlbumDetail;
    this.ivBack = ivBack;
    this.clBuyTips = clBuyTips;
    this.tvOrderIcon = tvOrderIcon;
    this.tvOrderText = tvOrderText;
    this.icTitleBar = icTitleBar;
    this.llBackArea = llBackArea;
  }

  /**
   * Returns the same LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentAlbumDetailHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed only so the inflater can build layout params, and attaching is left to
   * addView. As a result, bind receives the layout root and not parent. A null parent with
   * attachToParent true throws NullPointerException.
   */
  @NonNull
  public static FragmentAlbumDetailHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_album_detail_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its id in id, so breaking out leaves id naming the view that was not
   * found. The order is fixed, so if several views are absent the first in this order is reported.
   * For example, with tv_buy_tips absent, the message ends with that id's resource name.
   * ViewBindings.findChildViewById searches beneath rootView, never rootView itself.
   */
  @NonNull
  public static FragmentAlbumDetailHBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // A labelled block stands in for a jump: any failed lookup breaks to the error path after the
    // block, while full success returns from inside it.
    missingId: {
      // Even this id is searched only among descendants, so a root view carrying R.id.root would
      // not satisfy it.
      id = R.id.root;
      View root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }
      id = R.id.fcv_album_detail_header;
      FrameLayout fcvAlbumDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (fcvAlbumDetailHeader == null) {
        break missingId;
      }
      id = R.id.tv_limit_free;
      TextView tvLimitFree = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitFree == null) {
        break missingId;
      }
      id = R.id.ic_buy_tips;
      ImageView icBuyTips = ViewBindings.findChildViewById(rootView, id);
      if (icBuyTips == null) {
        break missingId;
      }
      id = R.id.tv_buy_tips;
      TextView tvBuyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTips == null) {
        break missingId;
      }
      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }
      id = R.id.v_buy_tips;
      // Assigning to a plain View cannot fail on type. For the typed fields, a view with the right
      // id but the wrong class throws ClassCastException instead of the missing-id error.
      View vBuyTips = ViewBindings.findChildViewById(rootView, id);
      if (vBuyTips == null) {
        break missingId;
      }
      id = R.id.tv_buy_btn;
      TextView tvBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyBtn == null) {
        break missingId;
      }
      id = R.id.tv_buy_btn_arrow;
      TextView tvBuyBtnArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyBtnArrow == null) {
        break missingId;
      }
      id = R.id.ll_pick;
      LinearLayout llPick = ViewBindings.findChildViewById(rootView, id);
      if (llPick == null) {
        break missingId;
      }
      id = R.id.ll_order;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }
      id = R.id.ll_subscribe;
      LinearLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribe == null) {
        break missingId;
      }
      id = R.id.iv_subscribe_icon;
      ImageView ivSubscribeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeIcon == null) {
        break missingId;
      }
      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }
      id = R.id.tv_go_top;
      TextView tvGoTop = ViewBindings.findChildViewById(rootView, id);
      if (tvGoTop == null) {
        break missingId;
      }
      id = R.id.rv_album_detail;
      RecyclerView rvAlbumDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumDetail == null) {
        break missingId;
      }
      id = R.id.abl_album_detail;
      AppBarLayout ablAlbumDetail = ViewBindings.findChildViewById(rootView, id);
      if (ablAlbumDetail == null) {
        break missingId;
      }
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.cl_buy_tips;
      ConstraintLayout clBuyTips = ViewBindings.findChildViewById(rootView, id);
      if (clBuyTips == null) {
        break missingId;
      }
      id = R.id.tv_order_icon;
      TextView tvOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIcon == null) {
        break missingId;
      }
      id = R.id.tv_order_text;
      TextView tvOrderText = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderText == null) {
        break missingId;
      }
      id = R.id.ic_title_bar;
      ImageView icTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (icTitleBar == null) {
        break missingId;
      }
      id = R.id.ll_back_area;
      LinearLayout llBackArea = ViewBindings.findChildViewById(rootView, id);
      if (llBackArea == null) {
        break missingId;
      }
      // Reached only after all 23 lookups succeeded. Casting rootView throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new FragmentAlbumDetailHBinding((LinearLayout) rootView, root, fcvAlbumDetailHeader, tvLimitFree, icBuyTips, tvBuyTips, ivVipIcon, vBuyTips, tvBuyBtn, tvBuyBtnArrow, llPick, llOrder, llSubscribe, ivSubscribeIcon, tvSubscribe, tvGoTop, rvAlbumDetail, ablAlbumDetail, ivBack, clBuyTips, tvOrderIcon, tvOrderText, icTitleBar, llBackArea);
    }
    // getResourceName gives the package:type/name form of the id for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as NullPointerException, consistent with the @NonNull contract the missing view
    // would have broken.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
