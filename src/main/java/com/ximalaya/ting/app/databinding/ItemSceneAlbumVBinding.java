/*
 * Gives typed, never-null references to the LinearLayout root of item_scene_album_v and its five
 * children: an album cover and name, and a track cover, name and duration. bind is the one place
 * that checks the view tree. The inflate overloads only produce the tree, optionally add it to a
 * parent, and pass it on, while getRoot hands back the root for adding elsewhere.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.widget.MultipleShapeableImageView;

public final class ItemSceneAlbumVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultipleShapeableImageView ivAlbumCover;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final ShapeableImageView ivTrackCover;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final TextView tvTrackDuration;

  private ItemSceneAlbumVBinding(@NonNull LinearLayout rootView, @NonNull MultipleShapeableImageView ivAlbumCover, @NonNull TextView tvAlbumName, @NonNull ShapeableImageView ivTrackCover, @NonNull TextView tvTrackName, @NonNull TextView tvTrackDuration) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumName = tvAlbumName;
    this.ivTrackCover = ivTrackCover;
    this.tvTrackName = tvTrackName;
    this.tvTrackDuration = tvTrackDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneAlbumVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneAlbumVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params, and attachment waits
    // for the check below. A null parent is fine with attachToParent false but fails at addView
    // with true.
    View root = inflater.inflate(R.layout.item_scene_album_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneAlbumVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Trace: if the album and track views exist but tv_track_duration does not, the block exits at
    // its last check and the message names tv_track_duration. Success needs all five lookups to
    // return non-null.
    missingId: {
      id = R.id.iv_album_cover;
      MultipleShapeableImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }
      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }
      id = R.id.iv_track_cover;
      ShapeableImageView ivTrackCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackCover == null) {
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
      // The cast needs a LinearLayout root, so binding a view from a different layout fails either
      // here or at an earlier lookup.
      return new ItemSceneAlbumVBinding((LinearLayout) rootView, ivAlbumCover, tvAlbumName, ivTrackCover, tvTrackName, tvTrackDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
