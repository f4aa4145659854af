/*
 * Typed access to four child views of item_type_panoramic_try_out_h: a describe label, a content
 * image, the play-status row and its label. inflate builds the tree and bind finds each view by id
 * in field order. bind returns a binding only when all four exist.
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

public final class ItemTypePanoramicTryOutHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvModuleDescribe;

  @NonNull
  public final ImageView ivContentCard;

  @NonNull
  public final LinearLayout llPlayStatus;

  @NonNull
  public final TextView tvPlayStatus;

  private ItemTypePanoramicTryOutHBinding(@NonNull LinearLayout rootView, @NonNull TextView tvModuleDescribe, @NonNull ImageView ivContentCard, @NonNull LinearLayout llPlayStatus, @NonNull TextView tvPlayStatus) {
    this.rootView = rootView;
    this.tvModuleDescribe = tvModuleDescribe;
    this.ivContentCard = ivContentCard;
    this.llPlayStatus = llPlayStatus;
    this.tvPlayStatus = tvPlayStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypePanoramicTryOutHBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypePanoramicTryOutHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. The parent only supplies layout
    // params, and addView attaches the root on request, needing a non-null parent.
    View root = inflater.inflate(R.layout.item_type_panoramic_try_out_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypePanoramicTryOutHBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // id is set before each search, so a break leaves it naming the missing view. Without
    // ll_play_status, the first two lookups pass, that id is reported, and tv_play_status is not
    // searched.
    missingId: {
      id = R.id.tv_module_describe;
      // Searches the children of rootView and their subtrees, returning the first match or null.
      TextView tvModuleDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleDescribe == null) {
        break missingId;
      }
      id = R.id.iv_content_card;
      ImageView ivContentCard = ViewBindings.findChildViewById(rootView, id);
      if (ivContentCard == null) {
        break missingId;
      }
      id = R.id.ll_play_status;
      LinearLayout llPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPlayStatus == null) {
        break missingId;
      }
      id = R.id.tv_play_status;
      TextView tvPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStatus == null) {
        break missingId;
      }
      return new ItemTypePanoramicTryOutHBinding((LinearLayout) rootView, tvModuleDescribe, ivContentCard, llPlayStatus, tvPlayStatus);
    }
    // getResourceName gives the failed id's package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
