/*
 * Wraps the item_my_listen_history layout, rooted at a LinearLayout, in an object exposing its
 * track name, album name, album cover and play-progress views. The inflate overloads build the
 * tree and pass it to bind. bind searches below the root for the four ids in that order. It either
 * builds the binding with all of them or throws, naming the first id it could not find.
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

public final class ItemMyListenHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final ShapeableImageView ivAlbumCover;

  @NonNull
  public final TextView tvPlayProgress;

  /**
   * Parameters follow the lookup order in bind. The constructor is private, so no binding exists
   * without every view.
   */
  private ItemMyListenHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTrackName, @NonNull TextView tvAlbumName, @NonNull ShapeableImageView ivAlbumCover, @NonNull TextView tvPlayProgress) {
    this.rootView = rootView;
    this.tvTrackName = tvTrackName;
    this.tvAlbumName = tvAlbumName;
    this.ivAlbumCover = ivAlbumCover;
    this.tvPlayProgress = tvPlayProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyListenHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyListenHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attach is false. The parent only supplies
    // LayoutParams, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.item_my_listen_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyListenHistoryBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // ViewBindings.findChildViewById returns null when the root is not a ViewGroup. Such a root
    // therefore breaks at the first check and is reported as missing tv_track_name.
    missingId: {
      id = R.id.tv_track_name;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }
      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }
      id = R.id.iv_album_cover;
      ShapeableImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }
      id = R.id.tv_play_progress;
      TextView tvPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayProgress == null) {
        break missingId;
      }
      return new ItemMyListenHistoryBinding((LinearLayout) rootView, tvTrackName, tvAlbumName, ivAlbumCover, tvPlayProgress);
    }
    // The exception message ends with this resource name, so a failing layout points at the id it
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
