/*
 * Wraps the item_onekeylisten_banner_h layout, rooted at a LinearLayout, in an object exposing
 * five views: a card cover (AlbumCoverImage), a banner title, a banner track name, a playing icon,
 * and a RelativeLayout with id rl_banner. The inflate overloads build the tree and pass it to
 * bind. bind looks the five ids up in that order and returns a binding only when every one is
 * found; otherwise it throws, naming the first id that was absent.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.widget.AlbumCoverImage;

public final class ItemOnekeylistenBannerHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlbumCoverImage ivCardCover;

  @NonNull
  public final TextView tvBannerTitle;

  @NonNull
  public final TextView tvBannerTrackName;

  @NonNull
  public final ShapeableImageView ivBannerPlayingIcon;

  /**
   * Looked up by id like the others, so rl_banner must be a descendant of the root, not the root
   * itself.
   */
  @NonNull
  public final RelativeLayout rlBanner;

  /**
   * Private. bind is the only caller, and only after all five lookups succeeded.
   */
  private ItemOnekeylistenBannerHBinding(@NonNull LinearLayout rootView, @NonNull AlbumCoverImage ivCardCover, @NonNull TextView tvBannerTitle, @NonNull TextView tvBannerTrackName, @NonNull ShapeableImageView ivBannerPlayingIcon, @NonNull RelativeLayout rlBanner) {
    this.rootView = rootView;
    this.ivCardCover = ivCardCover;
    this.tvBannerTitle = tvBannerTitle;
    this.tvBannerTrackName = tvBannerTrackName;
    this.ivBannerPlayingIcon = ivBannerPlayingIcon;
    this.rlBanner = rlBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnekeylistenBannerHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnekeylistenBannerHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false means inflate returns the layout root, not the parent; the parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_onekeylisten_banner_h, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnekeylistenBannerHBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Checks run cover, title, track name, playing icon, then banner container. With the playing
    // icon and rl_banner both missing, the break comes at the fourth check and the message names
    // iv_banner_playing_icon.
    missingId: {
      id = R.id.iv_card_cover;
      AlbumCoverImage ivCardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCardCover == null) {
        break missingId;
      }
      id = R.id.tv_banner_title;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }
      id = R.id.tv_banner_track_name;
      TextView tvBannerTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTrackName == null) {
        break missingId;
      }
      id = R.id.iv_banner_playing_icon;
      ShapeableImageView ivBannerPlayingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerPlayingIcon == null) {
        break missingId;
      }
      id = R.id.rl_banner;
      RelativeLayout rlBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemOnekeylistenBannerHBinding((LinearLayout) rootView, ivCardCover, tvBannerTitle, tvBannerTrackName, ivBannerPlayingIcon, rlBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
