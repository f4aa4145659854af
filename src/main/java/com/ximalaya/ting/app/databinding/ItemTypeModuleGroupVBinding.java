/*
 * Exposes sixteen child views of item_type_module_group_v as final typed fields: two FrameLayouts,
 * two RecyclerViews, a ViewPager, an ImageView, a ShapeableImageView and nine TextViews. inflate
 * turns the layout resource into a tree and hands the root to bind. bind searches each id in field
 * order and constructs the binding once every view is found; otherwise it throws an exception
 * naming the first missing id. getRoot returns the root LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.imageview.ShapeableImageView;
import com.ximalaya.ting.app.R;

public final class ItemTypeModuleGroupVBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flModuleFirst;

  @NonNull
  public final FrameLayout flModuleSecond;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final TextView tvPlayStatus;

  @NonNull
  public final TextView tvAlbumCardTitle;

  @NonNull
  public final TextView tvAlbumCardMore;

  @NonNull
  public final RecyclerView rvAlbumCard;

  @NonNull
  public final ViewPager vpBanner;

  @NonNull
  public final TextView tvIpTitle;

  @NonNull
  public final TextView tvIpMore;

  @NonNull
  public final RecyclerView rvHotIp;

  @NonNull
  public final ImageView ivFirstCardCover;

  @NonNull
  public final TextView tvFirstCardName;

  @NonNull
  public final TextView tvFirstCardStatus;

  @NonNull
  public final ShapeableImageView ivCardCover;

  @NonNull
  public final TextView tvCardName;

  /**
   * Takes the views in the same order that bind finds them; only bind calls it.
   */
  private ItemTypeModuleGroupVBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flModuleFirst, @NonNull FrameLayout flModuleSecond, @NonNull TextView tvTrackName, @NonNull TextView tvPlayStatus, @NonNull TextView tvAlbumCardTitle, @NonNull TextView tvAlbumCardMore, @NonNull RecyclerView rvAlbumCard, @NonNull ViewPager vpBanner, @NonNull TextView tvIpTitle, @NonNull TextView tvIpMore, @NonNull RecyclerView rvHotIp, @NonNull ImageView ivFirstCardCover, @NonNull TextView tvFirstCardName, @NonNull TextView tvFirstCardStatus, @NonNull ShapeableImageView ivCardCover, @NonNull TextView tvCardName) {
    this.rootView = rootView;
    this.flModuleFirst = flModuleFirst;
    this.flModuleSecond = flModuleSecond;
    this.tvTrackName = tvTrackName;
    this.tvPlayStatus = tvPlayStatus;
    this.tvAlbumCardTitle = tvAlbumCardTitle;
    this.tvAlbumCardMore = tvAlbumCardMore;
    this.rvAlbumCard = rvAlbumCard;
    this.vpBanner = vpBanner;
    this.tvIpTitle = tvIpTitle;
    this.tvIpMore = tvIpMore;
    this.rvHotIp = rvHotIp;
    this.ivFirstCardCover = ivFirstCardCover;
    this.tvFirstCardName = tvFirstCardName;
    this.tvFirstCardStatus = tvFirstCardStatus;
    this.ivCardCover = ivCardCover;
    this.tvCardName = tvCardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeModuleGroupVBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeModuleGroupVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent. The parent only supplies layout params, and addView attaches the root when asked.
    View root = inflater.inflate(R.layout.item_type_module_group_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeModuleGroupVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // The first null lookup jumps to the throw with id still set to that search. For example,
    // without tv_ip_more, the nine lookups before it succeed, and rv_hot_ip and the five after it
    // are never tried.
    missingId: {
      id = R.id.fl_module_first;
      // Searches the children of rootView in index order, each subtree depth-first, and never
      // rootView itself. The first match wins, and a miss gives null.
      FrameLayout flModuleFirst = ViewBindings.findChildViewById(rootView, id);
      if (flModuleFirst == null) {
        break missingId;
      }
      id = R.id.fl_module_second;
      FrameLayout flModuleSecond = ViewBindings.findChildViewById(rootView, id);
      if (flModuleSecond == null) {
        break missingId;
      }
      id = R.id.tv_track_name;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }
      id = R.id.tv_play_status;
      TextView tvPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStatus == null) {
        break missingId;
      }
      id = R.id.tv_album_card_title;
      TextView tvAlbumCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCardTitle == null) {
        break missingId;
      }
      id = R.id.tv_album_card_more;
      TextView tvAlbumCardMore = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCardMore == null) {
        break missingId;
      }
      id = R.id.rv_album_card;
      RecyclerView rvAlbumCard = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumCard == null) {
        break missingId;
      }
      id = R.id.vp_banner;
      ViewPager vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }
      id = R.id.tv_ip_title;
      TextView tvIpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIpTitle == null) {
        break missingId;
      }
      id = R.id.tv_ip_more;
      TextView tvIpMore = ViewBindings.findChildViewById(rootView, id);
      if (tvIpMore == null) {
        break missingId;
      }
      id = R.id.rv_hot_ip;
      RecyclerView rvHotIp = ViewBindings.findChildViewById(rootView, id);
      if (rvHotIp == null) {
        break missingId;
      }
      id = R.id.iv_first_card_cover;
      // A view under iv_first_card_cover that is not an ImageView throws ClassCastException here.
      // A ShapeableImageView passes, being an ImageView subclass.
      ImageView ivFirstCardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstCardCover == null) {
        break missingId;
      }
      id = R.id.tv_first_card_name;
      TextView tvFirstCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstCardName == null) {
        break missingId;
      }
      id = R.id.tv_first_card_status;
      TextView tvFirstCardStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstCardStatus == null) {
        break missingId;
      }
      id = R.id.iv_card_cover;
      // Here the stricter ShapeableImageView type is required, so a plain ImageView under
      // iv_card_cover fails the cast.
      ShapeableImageView ivCardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCardCover == null) {
        break missingId;
      }
      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }
      // Reached only with all sixteen views found; the root itself must be a LinearLayout.
      return new ItemTypeModuleGroupVBinding((LinearLayout) rootView, flModuleFirst, flModuleSecond, tvTrackName, tvPlayStatus, tvAlbumCardTitle, tvAlbumCardMore, rvAlbumCard, vpBanner, tvIpTitle, tvIpMore, rvHotIp, ivFirstCardCover, tvFirstCardName, tvFirstCardStatus, ivCardCover, tvCardName);
    }
    // getResourceName resolves the failed id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here at bind time means no binding ever holds a null in its @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
