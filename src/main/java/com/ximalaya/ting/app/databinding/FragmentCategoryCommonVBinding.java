/*
 * Gives typed, non-null access to fragment_category_common_v's LinearLayout root, two
 * RecyclerViews and an empty-state container. bind requires all three ids beneath the root,
 * checked in a fixed order. The inflate overloads only inflate the layout and delegate to bind.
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

public final class FragmentCategoryCommonVBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCategoryName;

  @NonNull
  public final RecyclerView rvCategoryContent;

  @NonNull
  public final LinearLayout llEmptyView;

  /**
   * Private: only bind constructs, and only with views it found.
   */
  private FragmentCategoryCommonVBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCategoryName, @NonNull RecyclerView rvCategoryContent, @NonNull LinearLayout llEmptyView) {
    this.rootView = rootView;
    this.rvCategoryName = rvCategoryName;
    this.rvCategoryContent = rvCategoryContent;
    this.llEmptyView = llEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated without a parent, so no container layout params apply.
   */
  @NonNull
  public static FragmentCategoryCommonVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params and never attaches. addView attaches
   * afterwards if asked, so bind still sees the layout root. A null parent with attachToParent
   * true throws NullPointerException.
   */
  @NonNull
  public static FragmentCategoryCommonVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category_common_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first records its id, so the break leaves id on the absent view. With several
   * views absent, the earliest in order is named. Only descendants of rootView are searched.
   */
  @NonNull
  public static FragmentCategoryCommonVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    missingId: {
      id = R.id.rv_category_name;
      RecyclerView rvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryName == null) {
        break missingId;
      }
      id = R.id.rv_category_content;
      RecyclerView rvCategoryContent = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryContent == null) {
        break missingId;
      }
      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentCategoryCommonVBinding((LinearLayout) rootView, rvCategoryName, rvCategoryContent, llEmptyView);
    }
    // Produces package:type/name for the message; throws Resources.NotFoundException for an
    // unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as NullPointerException, consistent with the @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
