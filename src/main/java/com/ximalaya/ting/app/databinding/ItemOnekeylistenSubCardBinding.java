/*
 * Wraps the item_onekeylisten_sub_card layout, rooted at a LinearLayout, in an object holding a
 * selection view and a sub-card name text. inflate builds the tree and calls bind. bind looks up
 * v_selected and tv_sub_card_name and throws, naming the first one absent.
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

public final class ItemOnekeylistenSubCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view type with the v_selected id satisfies the lookup.
   */
  @NonNull
  public final View vSelected;

  @NonNull
  public final TextView tvSubCardName;

  private ItemOnekeylistenSubCardBinding(@NonNull LinearLayout rootView, @NonNull View vSelected, @NonNull TextView tvSubCardName) {
    this.rootView = rootView;
    this.vSelected = vSelected;
    this.tvSubCardName = tvSubCardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnekeylistenSubCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnekeylistenSubCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root; the parent only lends LayoutParams.
    View root = inflater.inflate(R.layout.item_onekeylisten_sub_card, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnekeylistenSubCardBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // If v_selected is missing, the name is never searched and id stays R.id.v_selected for the
    // message.
    missingId: {
      id = R.id.v_selected;
      View vSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelected == null) {
        break missingId;
      }
      id = R.id.tv_sub_card_name;
      TextView tvSubCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubCardName == null) {
        break missingId;
      }
      return new ItemOnekeylistenSubCardBinding((LinearLayout) rootView, vSelected, tvSubCardName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
