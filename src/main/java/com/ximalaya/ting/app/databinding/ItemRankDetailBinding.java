/*
 * Wraps the item_rank_detail layout, rooted at a LinearLayout, in an object exposing seven views:
 * album cover, title, intro, play count, album label, play-count icon text and sort image. The
 * inflate overloads build the tree and call bind. bind searches below the root for the seven ids
 * in that order and creates the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class ItemRankDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvAlbumIntro;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final ImageView ivAlbumLabel;

  @NonNull
  public final TextView tvPlayCountIcon;

  @NonNull
  public final ImageView ivAlbumSort;

  /**
   * Argument order follows the lookup order in bind. The constructor is private, so every instance
   * has all seven views.
   */
  private ItemRankDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlbumCover, @NonNull TextView tvAlbumTitle, @NonNull TextView tvAlbumIntro, @NonNull TextView tvPlayCount, @NonNull ImageView ivAlbumLabel, @NonNull TextView tvPlayCountIcon, @NonNull ImageView ivAlbumSort) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvAlbumIntro = tvAlbumIntro;
    this.tvPlayCount = tvPlayCount;
    this.ivAlbumLabel = ivAlbumLabel;
    this.tvPlayCountIcon = tvPlayCountIcon;
    this.ivAlbumSort = ivAlbumSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root gets no LayoutParams from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, which bind needs; a parent only lends
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_rank_detail, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankDetailBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Lookups stop at the first failure. If tv_play_count and iv_album_sort are both missing, four
    // checks run and the fourth breaks with id equal to R.id.tv_play_count; iv_album_sort is never
    // searched.
    missingId: {
      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }
      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }
      id = R.id.tv_album_intro;
      TextView tvAlbumIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumIntro == null) {
        break missingId;
      }
      id = R.id.tv_play_count;
      TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }
      id = R.id.iv_album_label;
      ImageView ivAlbumLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumLabel == null) {
        break missingId;
      }
      id = R.id.tv_play_count_icon;
      TextView tvPlayCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCountIcon == null) {
        break missingId;
      }
      id = R.id.iv_album_sort;
      ImageView ivAlbumSort = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumSort == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemRankDetailBinding((LinearLayout) rootView, ivAlbumCover, tvAlbumTitle, tvAlbumIntro, tvPlayCount, ivAlbumLabel, tvPlayCountIcon, ivAlbumSort);
    }
    // getResourceName gives the package:type/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
