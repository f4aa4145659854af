/*
 * Wraps the item_onekeylisten_card layout, rooted at a LinearLayout, in an object exposing five
 * views: card cover, card name, clicked mark, status text and last-listen tag. The inflate
 * overloads build the tree and hand it to bind. bind searches below the root for each id in that
 * order. The first id not found ends the search with a NullPointerException naming it, so a
 * returned binding always has all five fields set.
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

public final class ItemOnekeylistenCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCardCover;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final ImageView ivClickedMark;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvLastListenTag;

  /**
   * Private; reached only from bind once every lookup returned a view.
   */
  private ItemOnekeylistenCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCardCover, @NonNull TextView tvCardName, @NonNull ImageView ivClickedMark, @NonNull TextView tvStatus, @NonNull TextView tvLastListenTag) {
    this.rootView = rootView;
    this.ivCardCover = ivCardCover;
    this.tvCardName = tvCardName;
    this.ivClickedMark = ivClickedMark;
    this.tvStatus = tvStatus;
    this.tvLastListenTag = tvLastListenTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnekeylistenCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnekeylistenCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach must be false here so that inflate returns the layout root. The parent, if any, only
    // decides the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_onekeylisten_card, parent, false);
    // Attaching with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnekeylistenCardBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // With iv_clicked_mark and tv_last_listen_tag both missing, the break happens at the third
    // check, so the message reports only iv_clicked_mark.
    missingId: {
      id = R.id.iv_card_cover;
      ImageView ivCardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCardCover == null) {
        break missingId;
      }
      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }
      id = R.id.iv_clicked_mark;
      ImageView ivClickedMark = ViewBindings.findChildViewById(rootView, id);
      if (ivClickedMark == null) {
        break missingId;
      }
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      id = R.id.tv_last_listen_tag;
      TextView tvLastListenTag = ViewBindings.findChildViewById(rootView, id);
      if (tvLastListenTag == null) {
        break missingId;
      }
      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ItemOnekeylistenCardBinding((LinearLayout) rootView, ivCardCover, tvCardName, ivClickedMark, tvStatus, tvLastListenTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
