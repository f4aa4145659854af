/*
 * Gives typed, non-null access to fragment_category_h's LinearLayout root and five id-bearing
 * views: a filter container, a sort label with its icon, and two RecyclerViews. bind looks up each
 * id beneath the root in a fixed order and throws, naming the first one not found. The inflate
 * overloads only inflate and call bind.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class FragmentCategoryHBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCategoryFilter;

  @NonNull
  public final TextView tvCategorySortName;

  @NonNull
  public final ImageView ivCategorySortIcon;

  /**
   * Only located here; adapters and layout managers for both lists are set by the caller.
   */
  @NonNull
  public final RecyclerView rvCategoryName;

  @NonNull
  public final RecyclerView rvCategoryContent;

  /**
   * Private, so bind is the only constructor caller, and it passes only views it found.
   */
  private FragmentCategoryHBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCategoryFilter, @NonNull TextView tvCategorySortName, @NonNull ImageView ivCategorySortIcon, @NonNull RecyclerView rvCategoryName, @NonNull RecyclerView rvCategoryContent) {
    this.rootView = rootView;
    this.llCategoryFilter = llCategoryFilter;
    this.tvCategorySortName = tvCategorySortName;
    this.ivCategorySortIcon = ivCategorySortIcon;
    this.rvCategoryName = rvCategoryName;
    this.rvCategoryContent = rvCategoryContent;
  }

  /**
   * Returns the LinearLayout passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation, so the root gets no container layout params.
   */
  @NonNull
  public static FragmentCategoryHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout params, and attaching is done by addView so
   * that bind receives the layout root. A null parent with attachToParent true throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentCategoryHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so after a break it names the view that was not found. If both
   * the filter and a list are absent, ll_category_filter is reported because it is checked first.
   * rootView itself is not searched.
   */
  @NonNull
  public static FragmentCategoryHBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // A labelled block used as a jump: any failed lookup breaks to the throw.
    missingId: {
      id = R.id.ll_category_filter;
      LinearLayout llCategoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryFilter == null) {
        break missingId;
      }
      id = R.id.tv_category_sort_name;
      TextView tvCategorySortName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySortName == null) {
        break missingId;
      }
      id = R.id.iv_category_sort_icon;
      // A view with this id but a class other than ImageView throws ClassCastException here
      // instead of the missing-id error.
      ImageView ivCategorySortIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategorySortIcon == null) {
        break missingId;
      }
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
      // All five lookups succeeded. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentCategoryHBinding((LinearLayout) rootView, llCategoryFilter, tvCategorySortName, ivCategorySortIcon, rvCategoryName, rvCategoryContent);
    }
    // Formats the id as package:type/name; an id unknown to the resources throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException, in line with the @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
