/*
 * Wraps the hot IP layout, whose LinearLayout root must contain a RecyclerView with id rv_hot_ip,
 * and exposes that list as a field. Either inflate overload builds the view tree and passes it to
 * bind, which does the lookup and builds the instance.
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

public final class ActivityHotIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHotIp;

  private ActivityHotIpBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvHotIp) {
    this.rootView = rootView;
    this.rvHotIp = rvHotIp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotIpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's own top view. A non-null parent
    // only lends layout params until addView runs.
    View root = inflater.inflate(R.layout.activity_hot_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotIpBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    missingId: {
      id = R.id.rv_hot_ip;
      RecyclerView rvHotIp = ViewBindings.findChildViewById(rootView, id);
      if (rvHotIp == null) {
        break missingId;
      }
      // The cast requires the layout's top view to be a LinearLayout. Any other root type fails
      // here with ClassCastException rather than the missing-view exception.
      return new ActivityHotIpBinding((LinearLayout) rootView, rvHotIp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
