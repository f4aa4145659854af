/*
 * Wraps the item_onekeylisten_big_card_v layout, rooted at a LinearLayout, in an object exposing a
 * banner view, a card cover and a status text. Both inflate overloads feed the new tree to bind.
 * bind resolves the three ids and creates the binding only when all are present, so its fields are
 * never null.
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

public final class ItemOnekeylistenBigCardVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View, so the banner id may sit on a view of any type.
   */
  @NonNull
  public final View banner;

  @NonNull
  public final ImageView ivCardCover;

  @NonNull
  public final TextView tvStatus;

  private ItemOnekeylistenBigCardVBinding(@NonNull LinearLayout rootView, @NonNull View banner, @NonNull ImageView ivCardCover, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivCardCover = ivCardCover;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnekeylistenBigCardVBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given LayoutParams from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnekeylistenBigCardVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_onekeylisten_big_card_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnekeylistenBigCardVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // id is assigned before every lookup, which lets the code after the block name whichever view
    // broke the search. For example, it holds R.id.tv_status when only the status text is missing.
    missingId: {
      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.iv_card_cover;
      ImageView ivCardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCardCover == null) {
        break missingId;
      }
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemOnekeylistenBigCardVBinding((LinearLayout) rootView, banner, ivCardCover, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
