/*
 * Exposes five child views of item_type_guess_like_v as final typed fields. inflate turns the
 * layout resource into a tree and hands the root to bind. bind looks each id up in field order and
 * builds the binding when all are found; otherwise it throws naming the first missing id. getRoot
 * returns the root LinearLayout.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class ItemTypeGuessLikeVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGuessLike;

  @NonNull
  public final TextView tvModuleTitle;

  @NonNull
  public final LinearLayout llGuessLikeRefresh;

  @NonNull
  public final TextView tvGuessLikeRefreshIcon;

  @NonNull
  public final LinearLayout llEmptyView;

  /**
   * Only bind constructs this, after every lookup returned a non-null view.
   */
  private ItemTypeGuessLikeVBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvGuessLike, @NonNull TextView tvModuleTitle, @NonNull LinearLayout llGuessLikeRefresh, @NonNull TextView tvGuessLikeRefreshIcon, @NonNull LinearLayout llEmptyView) {
    this.rootView = rootView;
    this.rvGuessLike = rvGuessLike;
    this.tvModuleTitle = tvModuleTitle;
    this.llGuessLikeRefresh = llGuessLikeRefresh;
    this.tvGuessLikeRefreshIcon = tvGuessLikeRefreshIcon;
    this.llEmptyView = llEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeGuessLikeVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeGuessLikeVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used for layout params, while attachToRoot false keeps the returned
    // view the layout root. Attaching is a separate addView.
    View root = inflater.inflate(R.layout.item_type_guess_like_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeGuessLikeVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // The first null result breaks to the throw with id still on that search. So a layout missing
    // rv_guess_like fails on the very first lookup.
    missingId: {
      id = R.id.rv_guess_like;
      RecyclerView rvGuessLike = ViewBindings.findChildViewById(rootView, id);
      if (rvGuessLike == null) {
        break missingId;
      }
      id = R.id.tv_module_title;
      TextView tvModuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleTitle == null) {
        break missingId;
      }
      id = R.id.ll_guess_like_refresh;
      LinearLayout llGuessLikeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llGuessLikeRefresh == null) {
        break missingId;
      }
      id = R.id.tv_guess_like_refresh_icon;
      TextView tvGuessLikeRefreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvGuessLikeRefreshIcon == null) {
        break missingId;
      }
      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      // All five views were found; the root must be a LinearLayout for this cast.
      return new ItemTypeGuessLikeVBinding((LinearLayout) rootView, rvGuessLike, tvModuleTitle, llGuessLikeRefresh, tvGuessLikeRefreshIcon, llEmptyView);
    }
    // getResourceName itself throws NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
