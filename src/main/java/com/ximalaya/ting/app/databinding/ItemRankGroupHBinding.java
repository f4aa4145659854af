/*
 * Wraps the item_rank_group_h layout, rooted at a LinearLayout, in an object holding a rank cover
 * image and a rank title text. inflate builds the tree and calls bind. bind looks up iv_rank_cover
 * and tv_rank_title and throws, naming the first one absent, so a returned binding has both fields
 * set.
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
import com.ximalaya.ting.app.widget.MultipleShapeableImageView;

public final class ItemRankGroupHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultipleShapeableImageView ivRankCover;

  @NonNull
  public final TextView tvRankTitle;

  private ItemRankGroupHBinding(@NonNull LinearLayout rootView, @NonNull MultipleShapeableImageView ivRankCover, @NonNull TextView tvRankTitle) {
    this.rootView = rootView;
    this.ivRankCover = ivRankCover;
    this.tvRankTitle = tvRankTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankGroupHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankGroupHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; the parent only lends LayoutParams.
    View root = inflater.inflate(R.layout.item_rank_group_h, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankGroupHBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // If iv_rank_cover is missing, the title is never searched and id stays R.id.iv_rank_cover for
    // the message.
    missingId: {
      id = R.id.iv_rank_cover;
      MultipleShapeableImageView ivRankCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRankCover == null) {
        break missingId;
      }
      id = R.id.tv_rank_title;
      TextView tvRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRankTitle == null) {
        break missingId;
      }
      return new ItemRankGroupHBinding((LinearLayout) rootView, ivRankCover, tvRankTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
