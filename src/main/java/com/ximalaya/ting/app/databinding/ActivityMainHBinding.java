/*
 * Binds the activity_main_h layout and exposes seven child views under a LinearLayout root, from a
 * hot-word TextSwitcher to a TabLayout and ViewPager. Callers either inflate through this class or
 * pass an already inflated tree to bind. All lookups happen once, in bind. A successful call
 * yields an object whose fields are all final and non-null, so the references can be kept as long
 * as that view tree is in use.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ximalaya.ting.app.R;

public final class ActivityMainHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextSwitcher tsSearchHotWords;

  @NonNull
  public final LinearLayout llAllCategory;

  @NonNull
  public final RecyclerView rvAllCategory;

  @NonNull
  public final TabLayout tabLayoutMain;

  @NonNull
  public final ViewPager viewPagerMain;

  @NonNull
  public final ImageView ivTabDetail;

  @NonNull
  public final View viewMainSearch;

  private ActivityMainHBinding(@NonNull LinearLayout rootView, @NonNull TextSwitcher tsSearchHotWords, @NonNull LinearLayout llAllCategory, @NonNull RecyclerView rvAllCategory, @NonNull TabLayout tabLayoutMain, @NonNull ViewPager viewPagerMain, @NonNull ImageView ivTabDetail, @NonNull View viewMainSearch) {
    this.rootView = rootView;
    this.tsSearchHotWords = tsSearchHotWords;
    this.llAllCategory = llAllCategory;
    this.rvAllCategory = rvAllCategory;
    this.tabLayoutMain = tabLayoutMain;
    this.viewPagerMain = viewPagerMain;
    this.ivTabDetail = ivTabDetail;
    this.viewMainSearch = viewMainSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, must reach bind, so the inflater never attaches. When
    // attachToParent is true, the root is added with addView afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_main_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainHBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Each of the seven lookups sets id before searching, so a break at any step leaves the id of
    // exactly the view that was missing. For example, with tab_layout_main absent, the three later
    // lookups never run and the message names tab_layout_main.
    missingId: {
      id = R.id.ts_search_hot_words;
      TextSwitcher tsSearchHotWords = ViewBindings.findChildViewById(rootView, id);
      if (tsSearchHotWords == null) {
        break missingId;
      }
      id = R.id.ll_all_category;
      LinearLayout llAllCategory = ViewBindings.findChildViewById(rootView, id);
      if (llAllCategory == null) {
        break missingId;
      }
      id = R.id.rv_all_category;
      RecyclerView rvAllCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvAllCategory == null) {
        break missingId;
      }
      id = R.id.tab_layout_main;
      TabLayout tabLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutMain == null) {
        break missingId;
      }
      id = R.id.view_pager_main;
      ViewPager viewPagerMain = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMain == null) {
        break missingId;
      }
      id = R.id.iv_tab_detail;
      ImageView ivTabDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivTabDetail == null) {
        break missingId;
      }
      // viewMainSearch is typed as plain View, so any widget class carrying this id passes; only
      // the id is checked.
      id = R.id.view_main_search;
      View viewMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewMainSearch == null) {
        break missingId;
      }
      // Arguments follow the constructor's parameter order. The root cast throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityMainHBinding((LinearLayout) rootView, tsSearchHotWords, llAllCategory, rvAllCategory, tabLayoutMain, viewPagerMain, ivTabDetail, viewMainSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
