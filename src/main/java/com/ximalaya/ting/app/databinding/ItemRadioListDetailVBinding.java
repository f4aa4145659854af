/*
 * Wraps the item_radio_list_detail_v layout, rooted at a LinearLayout, in an object exposing a
 * radio cover image, radio name, program name and play-count texts. The inflate overloads build
 * the tree and pass it to bind. bind searches below the root for the four ids in that order and
 * throws a NullPointerException naming the first id it cannot find, so a returned binding has all
 * four fields.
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

public final class ItemRadioListDetailVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivRadioCover;

  @NonNull
  public final TextView tvRadioName;

  @NonNull
  public final TextView tvRadioProgramName;

  @NonNull
  public final TextView tvPlayCount;

  /**
   * Private; only bind calls it, after every lookup returned a view.
   */
  private ItemRadioListDetailVBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ivRadioCover, @NonNull TextView tvRadioName, @NonNull TextView tvRadioProgramName, @NonNull TextView tvPlayCount) {
    this.rootView = rootView;
    this.ivRadioCover = ivRadioCover;
    this.tvRadioName = tvRadioName;
    this.tvRadioProgramName = tvRadioProgramName;
    this.tvPlayCount = tvPlayCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioListDetailVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioListDetailVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, not the parent; attaching happens below
    // on request.
    View root = inflater.inflate(R.layout.item_radio_list_detail_v, parent, false);
    // Attaching with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioListDetailVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // With tv_radio_program_name and tv_play_count both missing, the third check breaks and the
    // message names tv_radio_program_name.
    missingId: {
      id = R.id.iv_radio_cover;
      ShapeableImageView ivRadioCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioCover == null) {
        break missingId;
      }
      id = R.id.tv_radio_name;
      TextView tvRadioName = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioName == null) {
        break missingId;
      }
      id = R.id.tv_radio_program_name;
      TextView tvRadioProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioProgramName == null) {
        break missingId;
      }
      id = R.id.tv_play_count;
      TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }
      return new ItemRadioListDetailVBinding((LinearLayout) rootView, ivRadioCover, tvRadioName, tvRadioProgramName, tvPlayCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
