/*
 * Gives typed, non-null access to fragment_category_child_v's LinearLayout root and its eight
 * id-bearing views: sort and age controls, two RecyclerViews and an empty-state container. bind
 * searches for each id beneath the root in a set order and builds the binding only when all are
 * present. The inflate overloads do nothing beyond inflating and delegating to bind.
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

public final class FragmentCategoryChildVBinding implements ViewBinding {
  /**
   * Layout root handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCategorySort;

  @NonNull
  public final LinearLayout llCategoryAge;

  @NonNull
  public final TextView tvCategoryAge;

  @NonNull
  public final ImageView ivCategoryAgeIcon;

  @NonNull
  public final TextView tvCategorySortName;

  /**
   * The binding only finds this list and the content list; adapters and layout managers are the
   * caller's job.
   */
  @NonNull
  public final RecyclerView rvCategoryName;

  @NonNull
  public final RecyclerView rvCategoryContent;

  /**
   * Mandatory like every field, so a layout variant without it fails in bind.
   */
  @NonNull
  public final LinearLayout llEmptyView;

  /**
   * Private: reachable only through bind, which passes only views it found.
   */
  private FragmentCategoryChildVBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCategorySort, @NonNull LinearLayout llCategoryAge, @NonNull TextView tvCategoryAge, @NonNull ImageView ivCategoryAgeIcon, @NonNull TextView tvCategorySortName, @NonNull RecyclerView rvCategoryName, @NonNull RecyclerView rvCategoryContent, @NonNull LinearLayout llEmptyView) {
    this.rootView = rootView;
    this.llCategorySort = llCategorySort;
    this.llCategoryAge = llCategoryAge;
    this.tvCategoryAge = tvCategoryAge;
    this.ivCategoryAgeIcon = ivCategoryAgeIcon;
    this.tvCategorySortName = tvCategorySortName;
    this.rvCategoryName = rvCategoryName;
    this.rvCategoryContent = rvCategoryContent;
    this.llEmptyView = llEmptyView;
  }

  /**
   * Returns the LinearLayout bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the root gets no container layout params.
   */
  @NonNull
  public static FragmentCategoryChildVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only for layout params and never attaches. Attaching, when asked, is
   * done with addView, so bind still gets the layout root. attachToParent true with a null parent
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentCategoryChildVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category_child_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before every lookup, so after a break it names the view that was not found. The
   * first absent view in the fixed order is the one reported. Only views below rootView are
   * searched.
   */
  @NonNull
  public static FragmentCategoryChildVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // The labelled block works as a jump: a failed lookup breaks to the throw below, and success
    // returns from inside.
    missingId: {
      id = R.id.ll_category_sort;
      LinearLayout llCategorySort = ViewBindings.findChildViewById(rootView, id);
      if (llCategorySort == null) {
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
      id = R.id.iv_category_age_icon;
      // A wrong-class view carrying this id throws ClassCastException here rather than the
      // missing-id error.
      ImageView ivCategoryAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryAgeIcon == null) {
        break missingId;
      }
      id = R.id.tv_category_sort_name;
      TextView tvCategorySortName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySortName == null) {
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
      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      // Runs once all eight lookups succeed. The cast of rootView throws ClassCastException if the
      // root is another class.
      return new FragmentCategoryChildVBinding((LinearLayout) rootView, llCategorySort, llCategoryAge, tvCategoryAge, ivCategoryAgeIcon, tvCategorySortName, rvCategoryName, rvCategoryContent, llEmptyView);
    }
    // Yields package:type/name for the message; an unknown id throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, keeping with the @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
