/*
 * Typed access to five child views of item_type_rank_h: the title, more and more-arrow labels, a
 * RecyclerView and the empty-state container. inflate builds the tree and bind resolves each id in
 * field order. bind returns a binding only if all five are found.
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

public final class ItemTypeRankHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvModuleTitle;

  @NonNull
  public final TextView tvModuleMore;

  @NonNull
  public final TextView tvModuleMoreArrow;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final LinearLayout llEmptyView;

  private ItemTypeRankHBinding(@NonNull LinearLayout rootView, @NonNull TextView tvModuleTitle, @NonNull TextView tvModuleMore, @NonNull TextView tvModuleMoreArrow, @NonNull RecyclerView rvRank, @NonNull LinearLayout llEmptyView) {
    this.rootView = rootView;
    this.tvModuleTitle = tvModuleTitle;
    this.tvModuleMore = tvModuleMore;
    this.tvModuleMoreArrow = tvModuleMoreArrow;
    this.rvRank = rvRank;
    this.llEmptyView = llEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeRankHBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeRankHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. The parent only shapes layout
    // params, and addView attaches the root when asked, needing a non-null parent.
    View root = inflater.inflate(R.layout.item_type_rank_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeRankHBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // id is set before each search, so a break leaves it on the missing view. Without rv_rank, the
    // three labels are found and R.id.rv_rank is reported.
    missingId: {
      id = R.id.tv_module_title;
      // Searches the children of rootView and their subtrees, returning the first match or null.
      TextView tvModuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleTitle == null) {
        break missingId;
      }
      id = R.id.tv_module_more;
      TextView tvModuleMore = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleMore == null) {
        break missingId;
      }
      id = R.id.tv_module_more_arrow;
      TextView tvModuleMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleMoreArrow == null) {
        break missingId;
      }
      id = R.id.rv_rank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }
      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      // Reached only after all five lookups succeed; the root must be a LinearLayout.
      return new ItemTypeRankHBinding((LinearLayout) rootView, tvModuleTitle, tvModuleMore, tvModuleMoreArrow, rvRank, llEmptyView);
    }
    // getResourceName gives the failed id's package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
