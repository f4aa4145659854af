/*
 * Binds the activity_one_key_listen_h layout under a LinearLayout root. It exposes three
 * RecyclerViews for cards, sub-cards and a track list, plus a LinearLayout loading container. Both
 * inflate overloads hand the tree to bind, which searches for each view once in a fixed order. An
 * instance exists only when all four views were found, so callers need no null checks on these
 * fields.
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

public final class ActivityOneKeyListenHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCard;

  @NonNull
  public final RecyclerView rvSubCard;

  @NonNull
  public final RecyclerView rvTrackList;

  @NonNull
  public final LinearLayout llLoadingContainer;

  private ActivityOneKeyListenHBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCard, @NonNull RecyclerView rvSubCard, @NonNull RecyclerView rvTrackList, @NonNull LinearLayout llLoadingContainer) {
    this.rootView = rootView;
    this.rvCard = rvCard;
    this.rvSubCard = rvSubCard;
    this.rvTrackList = rvTrackList;
    this.llLoadingContainer = llLoadingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneKeyListenHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyListenHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root must come back from the inflater for bind, so attach is false. Attaching
    // then happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_one_key_listen_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneKeyListenHBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Lookups stop at the first miss. For example, if rv_card and rv_sub_card are found but
    // rv_track_list is not, id holds rv_track_list's id, ll_loading_container is never searched,
    // and the exception names rv_track_list.
    missingId: {
      id = R.id.rv_card;
      RecyclerView rvCard = ViewBindings.findChildViewById(rootView, id);
      if (rvCard == null) {
        break missingId;
      }
      id = R.id.rv_sub_card;
      RecyclerView rvSubCard = ViewBindings.findChildViewById(rootView, id);
      if (rvSubCard == null) {
        break missingId;
      }
      id = R.id.rv_track_list;
      RecyclerView rvTrackList = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackList == null) {
        break missingId;
      }
      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }
      // The three RecyclerViews share a type, so their argument order must match the constructor's
      // parameters or the lists would land in the wrong fields. The root cast throws if the top
      // view is not a LinearLayout.
      return new ActivityOneKeyListenHBinding((LinearLayout) rootView, rvCard, rvSubCard, rvTrackList, llLoadingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
