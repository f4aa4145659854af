/*
 * Exposes the six child views of item_type_category_common_v as final typed fields. inflate
 * creates the view tree from the layout and passes its root to bind. bind looks up the views in
 * field order and either builds the binding or throws, naming the first id it could not find.
 * getRoot returns the root LinearLayout.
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

public final class ItemTypeCategoryCommonVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCategoryName;

  @NonNull
  public final RecyclerView rvCategoryContent;

  @NonNull
  public final TextView tvModuleMore;

  @NonNull
  public final TextView tvModuleMoreArrow;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final TextView tvModuleTitle;

  /**
   * Private; bind is the only caller and supplies views it has already checked for null.
   */
  private ItemTypeCategoryCommonVBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCategoryName, @NonNull RecyclerView rvCategoryContent, @NonNull TextView tvModuleMore, @NonNull TextView tvModuleMoreArrow, @NonNull LinearLayout llEmptyView, @NonNull TextView tvModuleTitle) {
    this.rootView = rootView;
    this.rvCategoryName = rvCategoryName;
    this.rvCategoryContent = rvCategoryContent;
    this.tvModuleMore = tvModuleMore;
    this.tvModuleMoreArrow = tvModuleMoreArrow;
    this.llEmptyView = llEmptyView;
    this.tvModuleTitle = tvModuleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeCategoryCommonVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeCategoryCommonVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, supplies layout params, but attachToRoot stays false so inflate
    // returns the root itself. The manual addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_type_category_common_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeCategoryCommonVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // A failed search breaks out with id still set to the view being searched. For example, a
    // layout missing tv_module_more_arrow reports that id after the first three lookups pass.
    missingId: {
      id = R.id.rv_category_name;
      // Searches below rootView only. The match is cast to RecyclerView, so a different view type
      // under this id throws ClassCastException.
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
      id = R.id.tv_module_more_arrow;
      TextView tvModuleMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleMoreArrow == null) {
        break missingId;
      }
      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      id = R.id.tv_module_title;
      TextView tvModuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleTitle == null) {
        break missingId;
      }
      // All six views were found. The root must be a LinearLayout for this cast to succeed.
      return new ItemTypeCategoryCommonVBinding((LinearLayout) rootView, rvCategoryName, rvCategoryContent, tvModuleMore, tvModuleMoreArrow, llEmptyView, tvModuleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name from getResourceName. That call itself throws
    // NotFoundException for an id unknown to these resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
