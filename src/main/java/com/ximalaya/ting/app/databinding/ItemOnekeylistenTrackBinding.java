/*
 * Wraps the item_onekeylisten_track layout, rooted at a LinearLayout, in an object exposing five
 * views: a track cover, a status mask image, track name and duration texts, and a status text. The
 * inflate overloads build the tree and pass it to bind. bind resolves the five ids below the root
 * in that order. It either returns a binding with all of them or throws a NullPointerException
 * naming the first absent id.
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

public final class ItemOnekeylistenTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTrackCover;

  @NonNull
  public final ImageView ivTrackStatusMask;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final TextView tvTrackDuration;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private; only bind calls it, after each lookup returned a view.
   */
  private ItemOnekeylistenTrackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTrackCover, @NonNull ImageView ivTrackStatusMask, @NonNull TextView tvTrackName, @NonNull TextView tvTrackDuration, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivTrackCover = ivTrackCover;
    this.ivTrackStatusMask = ivTrackStatusMask;
    this.tvTrackName = tvTrackName;
    this.tvTrackDuration = tvTrackDuration;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnekeylistenTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no LayoutParams from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnekeylistenTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; attaching is done below only on
    // request.
    View root = inflater.inflate(R.layout.item_onekeylisten_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnekeylistenTrackBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    missingId: {
      // With tv_track_duration and tv_status both missing, the break comes at the fourth check and
      // the message names tv_track_duration.
      id = R.id.iv_track_cover;
      ImageView ivTrackCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackCover == null) {
        break missingId;
      }
      id = R.id.iv_track_status_mask;
      ImageView ivTrackStatusMask = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackStatusMask == null) {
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
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemOnekeylistenTrackBinding((LinearLayout) rootView, ivTrackCover, ivTrackStatusMask, tvTrackName, tvTrackDuration, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
