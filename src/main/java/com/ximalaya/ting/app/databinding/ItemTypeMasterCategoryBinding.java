/*
 * Holds typed references to the views of the item_type_master_category layout: two
 * NestedRecyclerView lists and a text view under a ConstraintLayout root. inflate builds the tree
 * without attaching it, adds it to the parent if asked, then calls bind. bind looks up the three
 * children by id in a fixed order and either constructs the holder or throws, naming the first
 * missing id. Callers use the public fields and getRoot after that.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.base.widget.NestedRecyclerView;

public final class ItemTypeMasterCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedRecyclerView rvCategoryContent;

  @NonNull
  public final NestedRecyclerView rvCategoryName;

  @NonNull
  public final TextView tvCategoryMore;

  private ItemTypeMasterCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedRecyclerView rvCategoryContent, @NonNull NestedRecyclerView rvCategoryName,
      @NonNull TextView tvCategoryMore) {
    this.rootView = rootView;
    this.rvCategoryContent = rvCategoryContent;
    this.rvCategoryName = rvCategoryName;
    this.tvCategoryMore = tvCategoryMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeMasterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeMasterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout params
    // and bind receives the inflated root itself; with attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_type_master_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeMasterCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.rv_category_content;
      NestedRecyclerView rvCategoryContent = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryContent == null) {
        break missingId;
      }

      id = R.id.rv_category_name;
      NestedRecyclerView rvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryName == null) {
        break missingId;
      }

      // This view is looked up last, so if both lists are present but it is absent, the exception
      // names tv_category_more.
      id = R.id.tv_category_more;
      TextView tvCategoryMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryMore == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a ConstraintLayout.
      return new ItemTypeMasterCategoryBinding((ConstraintLayout) rootView, rvCategoryContent,
          rvCategoryName, tvCategoryMore);
    }
    // getResourceName returns the id's full package:type/entry name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
