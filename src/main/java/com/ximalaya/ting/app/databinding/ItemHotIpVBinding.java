/*
 * Gives typed access to the item_hot_ip_v layout, a LinearLayout root with a name TextView and a
 * cover ImageView. inflate creates the tree, and bind finds both children by id, throwing on the
 * first one absent. It has the same fields as ItemHotIpHBinding.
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

public final class ItemHotIpVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIpName;

  /**
   * Declared ImageView, so a view of another class under iv_ip_cover throws ClassCastException
   * when assigned.
   */
  @NonNull
  public final ImageView ivIpCover;

  private ItemHotIpVBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIpName, @NonNull ImageView ivIpCover) {
    this.rootView = rootView;
    this.tvIpName = tvIpName;
    this.ivIpCover = ivIpCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotIpVBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotIpVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does so on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_hot_ip_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotIpVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Name first, then cover. A tree missing only iv_ip_cover breaks at the second check.
    missingId: {
      id = R.id.tv_ip_name;
      TextView tvIpName = ViewBindings.findChildViewById(rootView, id);
      if (tvIpName == null) {
        break missingId;
      }
      id = R.id.iv_ip_cover;
      ImageView ivIpCover = ViewBindings.findChildViewById(rootView, id);
      if (ivIpCover == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or ClassCastException is thrown.
      return new ItemHotIpVBinding((LinearLayout) rootView, tvIpName, ivIpCover);
    }
    // Reached only through break, naming the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
