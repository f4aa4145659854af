/*
 * Wraps the my-purchase layout and exposes its LinearLayout root and the RecyclerView with id
 * rv_my_purchase. Callers inflate through either overload or bind an existing tree. In every case
 * bind checks for the list and throws when it is absent.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class ActivityMyPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMyPurchase;

  private ActivityMyPurchaseBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMyPurchase) {
    this.rootView = rootView;
    this.rvMyPurchase = rvMyPurchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it provide layout params while the call still
    // returns the layout root. The later addView requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_my_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPurchaseBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    missingId: {
      id = R.id.rv_my_purchase;
      RecyclerView rvMyPurchase = ViewBindings.findChildViewById(rootView, id);
      if (rvMyPurchase == null) {
        break missingId;
      }
      // The cast assumes the layout's top view is a LinearLayout. A different root type fails here
      // with ClassCastException.
      return new ActivityMyPurchaseBinding((LinearLayout) rootView, rvMyPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
