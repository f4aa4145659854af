/*
 * Gives typed access to the item_album_common layout, a LinearLayout root with four album views
 * (cover, label, play count, name) and four track views (cover, label, name, duration). inflate
 * builds the tree, and bind resolves all eight children by id, throwing on the first one missing.
 * The holder's fields never change after construction.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.ximalaya.ting.app.R;

public final class ItemAlbumCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final ImageView ivAlbumLabel;

  @NonNull
  public final TextView tvAlbumPlayCount;

  @NonNull
  public final TextView tvAlbumName;

  /**
   * The lookup enforces the ShapeableImageView type. A view of another class under iv_track_cover
   * throws ClassCastException when assigned.
   */
  @NonNull
  public final ShapeableImageView ivTrackCover;

  /**
   * Also a ShapeableImageView, unlike the album label, which only needs to be an ImageView.
   */
  @NonNull
  public final ShapeableImageView ivTrackLabel;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final TextView tvTrackDuration;

  private ItemAlbumCommonBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlbumCover, @NonNull ImageView ivAlbumLabel, @NonNull TextView tvAlbumPlayCount, @NonNull TextView tvAlbumName, @NonNull ShapeableImageView ivTrackCover, @NonNull ShapeableImageView ivTrackLabel, @NonNull TextView tvTrackName, @NonNull TextView tvTrackDuration) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.ivAlbumLabel = ivAlbumLabel;
    this.tvAlbumPlayCount = tvAlbumPlayCount;
    this.tvAlbumName = tvAlbumName;
    this.ivTrackCover = ivTrackCover;
    this.ivTrackLabel = ivTrackLabel;
    this.tvTrackName = tvTrackName;
    this.tvTrackDuration = tvTrackDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. A non-null parent only lends layout params, and the addView
    // below attaches on request. A null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_album_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumCommonBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // The order follows the fields: the four album views, then the four track views. For example,
    // if a layout keeps everything but iv_track_label, the first five lookups succeed and the
    // sixth breaks with id = R.id.iv_track_label.
    missingId: {
      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }
      id = R.id.iv_album_label;
      ImageView ivAlbumLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumLabel == null) {
        break missingId;
      }
      id = R.id.tv_album_play_count;
      TextView tvAlbumPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPlayCount == null) {
        break missingId;
      }
      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }
      id = R.id.iv_track_cover;
      // Track views are looked up only after every album view was found, so a missing album view
      // is always the one reported.
      ShapeableImageView ivTrackCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackCover == null) {
        break missingId;
      }
      id = R.id.iv_track_label;
      ShapeableImageView ivTrackLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackLabel == null) {
        break missingId;
      }
      id = R.id.tv_track_name;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }
      id = R.id.tv_track_duration;
      TextView tvTrackDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDuration == null) {
        break missingId;
      }
      // The LinearLayout cast is the final step and throws ClassCastException for any other root.
      return new ItemAlbumCommonBinding((LinearLayout) rootView, ivAlbumCover, ivAlbumLabel, tvAlbumPlayCount, tvAlbumName, ivTrackCover, ivTrackLabel, tvTrackName, tvTrackDuration);
    }
    // Names the first missing id, resolved through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
