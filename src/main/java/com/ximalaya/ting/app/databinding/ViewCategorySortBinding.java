/*
 * Inflates or wraps the view_category_sort layout and keeps typed references to its root
 * LinearLayout, an ImageView and a TextView, so callers skip repeated view lookups. Both inflate
 * overloads end in bind, which finds each required child by id and throws if one is absent. The
 * root itself is cast and reused as llCategorySortName, so that field and getRoot return the same
 * view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ximalaya.ting.app.R;

public final class ViewCategorySortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCategorySortName;

  @NonNull
  public final ImageView tvCategorySortIcon;

  @NonNull
  public final TextView tvCategorySortName;

  private ViewCategorySortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCategorySortName, @NonNull ImageView tvCategorySortIcon,
      @NonNull TextView tvCategorySortName) {
    this.rootView = rootView;
    this.llCategorySortName = llCategorySortName;
    this.tvCategorySortIcon = tvCategorySortIcon;
    this.tvCategorySortName = tvCategorySortName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategorySortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategorySortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added afterwards. A non-null parent still
    // supplies layout params during inflation. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.view_category_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategorySortBinding bind(@NonNull View rootView) {
    // This cast assumes the layout's root is a LinearLayout; any other root type fails here with
    // ClassCastException.
    LinearLayout root = (LinearLayout) rootView;

    int id;
    // Each lookup stores its id in id before searching. A break therefore leaves id holding the
    // first missing child, which the error message below names.
    missingId: {
      id = R.id.tv_category_sort_icon;
      ImageView tvCategorySortIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySortIcon == null) {
        break missingId;
      }

      id = R.id.tv_category_sort_name;
      TextView tvCategorySortName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySortName == null) {
        break missingId;
      }

      // The same root view fills both the rootView and llCategorySortName parameters.
      return new ViewCategorySortBinding((LinearLayout) rootView, root, tvCategorySortIcon,
          tvCategorySortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
