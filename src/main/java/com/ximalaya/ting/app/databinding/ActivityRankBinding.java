/*
 * Wraps the rank layout and exposes its LinearLayout root and the FrameLayout with id
 * fl_rank_content. Both inflate overloads build the tree and pass it to bind, the only method that
 * searches for the container. bind throws if the container is missing.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class ActivityRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRankContent;

  private ActivityRankBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flRankContent) {
    this.rootView = rootView;
    this.flRankContent = flRankContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the layout root for bind. A given parent only lends
    // layout params until addView, which needs it to be non-null.
    View root = inflater.inflate(R.layout.activity_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // A null search result breaks out with id still holding fl_rank_content's id. The code below
    // turns that id into the resource name in the exception message.
    missingId: {
      id = R.id.fl_rank_content;
      FrameLayout flRankContent = ViewBindings.findChildViewById(rootView, id);
      if (flRankContent == null) {
        break missingId;
      }
      return new ActivityRankBinding((LinearLayout) rootView, flRankContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
