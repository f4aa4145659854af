/*
 * Holds typed references to the two RecyclerViews of the fragment_category_master layout, which
 * sits under a ConstraintLayout root. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id and either builds the holder or throws, naming the first id
 * it could not find. Callers then reach the lists through the public fields and the whole tree
 * through getRoot.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ximalaya.ting.app.R;

public final class FragmentCategoryMasterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCategoryContent;

  @NonNull
  public final RecyclerView rvCategoryName;

  private FragmentCategoryMasterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCategoryContent, @NonNull RecyclerView rvCategoryName) {
    this.rootView = rootView;
    this.rvCategoryContent = rvCategoryContent;
    this.rvCategoryName = rvCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params and addView
    // below does the attaching; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_category_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryMasterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.rv_category_content;
      RecyclerView rvCategoryContent = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryContent == null) {
        break missingId;
      }

      id = R.id.rv_category_name;
      RecyclerView rvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here.
      return new FragmentCategoryMasterBinding((ConstraintLayout) rootView, rvCategoryContent,
          rvCategoryName);
    }
    // id still holds the last id tried, which is the missing one; for example, it is
    // rv_category_name when only the content list was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
