/*
 * Gives typed access to the common album list layout: a RecyclerView with id rv_album_list and a
 * LinearLayout with id ll_empty_view, under a LinearLayout root. Inflation and binding follow one
 * path: inflate, then an optional addView, then bind. bind refuses to build an instance unless
 * both views are found.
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

public final class ActivityCommonAlbumListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAlbumList;

  @NonNull
  public final LinearLayout llEmptyView;

  private ActivityCommonAlbumListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAlbumList, @NonNull LinearLayout llEmptyView) {
    this.rootView = rootView;
    this.rvAlbumList = rvAlbumList;
    this.llEmptyView = llEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonAlbumListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the returned view the layout root. Attaching is done by addView
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_common_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonAlbumListBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if rv_album_list is
    // found but ll_empty_view is not, id holds ll_empty_view's id and the thrown message names
    // that resource.
    missingId: {
      id = R.id.rv_album_list;
      RecyclerView rvAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumList == null) {
        break missingId;
      }
      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      return new ActivityCommonAlbumListBinding((LinearLayout) rootView, rvAlbumList, llEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
