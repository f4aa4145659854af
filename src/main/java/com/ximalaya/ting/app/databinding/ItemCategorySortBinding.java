/*
 * Gives typed access to the item_category_sort layout. Its LinearLayout root holds three nested
 * LinearLayouts, two RecyclerViews and four TextViews. inflate builds the tree, and bind resolves
 * all nine children by id, throwing on the first one missing. The holder is immutable once built.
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

public final class ItemCategorySortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a child LinearLayout found by id, separate from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llCategoryFilter;

  @NonNull
  public final RecyclerView rvCategoryName;

  @NonNull
  public final RecyclerView rvCategoryContent;

  @NonNull
  public final TextView tvModuleMore;

  @NonNull
  public final TextView tvCategorySortName;

  @NonNull
  public final LinearLayout llCategoryAge;

  @NonNull
  public final TextView tvCategoryAge;

  /**
   * Typed TextView, so a view of another class under tv_category_age_icon throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final TextView tvCategoryAgeIcon;

  /**
   * Looked up last, so a missing empty view is reported only if every other child was found.
   */
  @NonNull
  public final LinearLayout llEmptyView;

  private ItemCategorySortBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCategoryFilter, @NonNull RecyclerView rvCategoryName, @NonNull RecyclerView rvCategoryContent, @NonNull TextView tvModuleMore, @NonNull TextView tvCategorySortName, @NonNull LinearLayout llCategoryAge, @NonNull TextView tvCategoryAge, @NonNull TextView tvCategoryAgeIcon, @NonNull LinearLayout llEmptyView) {
    this.rootView = rootView;
    this.llCategoryFilter = llCategoryFilter;
    this.rvCategoryName = rvCategoryName;
    this.rvCategoryContent = rvCategoryContent;
    this.tvModuleMore = tvModuleMore;
    this.tvCategorySortName = tvCategorySortName;
    this.llCategoryAge = llCategoryAge;
    this.tvCategoryAge = tvCategoryAge;
    this.tvCategoryAgeIcon = tvCategoryAgeIcon;
    this.llEmptyView = llEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategorySortBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategorySortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. A non-null parent lends layout params, and the addView below
    // attaches on request. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_category_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategorySortBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Lookups follow field order: filter, name list, content list, more, sort name, age row, age
    // text, age icon, empty view. For example, a layout missing tv_category_sort_name and
    // ll_empty_view succeeds four times and breaks on the fifth with id =
    // R.id.tv_category_sort_name.
    missingId: {
      id = R.id.ll_category_filter;
      LinearLayout llCategoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryFilter == null) {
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
      id = R.id.tv_module_more;
      TextView tvModuleMore = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleMore == null) {
        break missingId;
      }
      id = R.id.tv_category_sort_name;
      TextView tvCategorySortName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySortName == null) {
        break missingId;
      }
      id = R.id.ll_category_age;
      LinearLayout llCategoryAge = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryAge == null) {
        break missingId;
      }
      id = R.id.tv_category_age;
      TextView tvCategoryAge = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryAge == null) {
        break missingId;
      }
      id = R.id.tv_category_age_icon;
      TextView tvCategoryAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryAgeIcon == null) {
        break missingId;
      }
      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemCategorySortBinding((LinearLayout) rootView, llCategoryFilter, rvCategoryName, rvCategoryContent, tvModuleMore, tvCategorySortName, llCategoryAge, tvCategoryAge, tvCategoryAgeIcon, llEmptyView);
    }
    // Reports only the first missing id, by resource name. Later children are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
