/*
 * Gives typed access to the listen history layout: its LinearLayout root and the RecyclerView with
 * id rv_listen_history. The inflate overloads create the tree and finish in bind, which does the
 * only lookup. bind throws if the list is missing, so a returned object never holds a null list.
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

public final class ActivityMyListenHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvListenHistory;

  private ActivityMyListenHistoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvListenHistory) {
    this.rootView = rootView;
    this.rvListenHistory = rvListenHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyListenHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyListenHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root for bind.
    // attachToParent true then adds that root to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_my_listen_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyListenHistoryBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // On a miss, control leaves the block with id set and skips the return. The lines after the
    // block build the NullPointerException from that id's resource name.
    missingId: {
      id = R.id.rv_listen_history;
      RecyclerView rvListenHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvListenHistory == null) {
        break missingId;
      }
      return new ActivityMyListenHistoryBinding((LinearLayout) rootView, rvListenHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
