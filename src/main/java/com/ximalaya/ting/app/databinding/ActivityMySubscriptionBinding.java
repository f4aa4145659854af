/*
 * Binds the my-subscription layout to an object holding its LinearLayout root and the RecyclerView
 * with id rv_my_subscription. inflate creates the view tree, optionally attaches it, then calls
 * bind. bind alone searches for the list and refuses to construct an instance without it.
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

public final class ActivityMySubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMySubscription;

  private ActivityMySubscriptionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMySubscription) {
    this.rootView = rootView;
    this.rvMySubscription = rvMySubscription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false because the inflater would otherwise return parent, and bind needs the
    // layout root. Attaching, if requested, happens through addView, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_my_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySubscriptionBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // If the search returns null, the break skips the constructor. The code below then reports the
    // id through its full resource name, for example a message ending in rv_my_subscription's
    // name.
    missingId: {
      id = R.id.rv_my_subscription;
      RecyclerView rvMySubscription = ViewBindings.findChildViewById(rootView, id);
      if (rvMySubscription == null) {
        break missingId;
      }
      return new ActivityMySubscriptionBinding((LinearLayout) rootView, rvMySubscription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
