/*
 * Wraps the item_radio_list_detail_h layout by its LinearLayout root alone. bind looks up no child
 * ids, so the only way it can fail is a root of another type.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class ItemRadioListDetailHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemRadioListDetailHBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioListDetailHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioListDetailHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; a given parent only lends LayoutParams.
    View root = inflater.inflate(R.layout.item_radio_list_detail_h, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioListDetailHBinding bind(@NonNull View rootView) {
    return new ItemRadioListDetailHBinding((LinearLayout) rootView);
  }
}
