/*
 * Wraps the item_my_coupon layout, rooted at a LinearLayout, in an object holding its discount and
 * validity-period text views. inflate builds the tree, adds it to a parent on request and calls
 * bind. bind looks up both ids and returns a binding only when both are found.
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
import com.ximalaya.ting.app.R;

public final class ItemMyCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvValidPeriod;

  private ItemMyCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDiscount, @NonNull TextView tvValidPeriod) {
    this.rootView = rootView;
    this.tvDiscount = tvDiscount;
    this.tvValidPeriod = tvValidPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not the parent; the parent is only used for the
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.item_my_coupon, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCouponBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // If tv_discount is absent, the block breaks before tv_valid_period is searched, so only the
    // first missing id is ever reported.
    missingId: {
      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }
      id = R.id.tv_valid_period;
      TextView tvValidPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvValidPeriod == null) {
        break missingId;
      }
      return new ItemMyCouponBinding((LinearLayout) rootView, tvDiscount, tvValidPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
