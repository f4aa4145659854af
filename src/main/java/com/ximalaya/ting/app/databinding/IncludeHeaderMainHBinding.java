/*
 * Gives typed access to the include_header_main_h layout. Its ConstraintLayout root holds three
 * ImageViews, a TextSwitcher and a plain View. inflate builds the tree, and bind resolves all five
 * children by id, throwing on the first one that is absent. The fields are final and fixed at
 * construction.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class IncludeHeaderMainHBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSearchAiAgent;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final TextSwitcher tsSearchHotWords;

  /**
   * Typed as View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewMainSearch;

  private IncludeHeaderMainHBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo, @NonNull ImageView ivSearchAiAgent, @NonNull ImageView ivSearchIcon, @NonNull TextSwitcher tsSearchHotWords, @NonNull View viewMainSearch) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivSearchAiAgent = ivSearchAiAgent;
    this.ivSearchIcon = ivSearchIcon;
    this.tsSearchHotWords = tsSearchHotWords;
    this.viewMainSearch = viewMainSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeaderMainHBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHeaderMainHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit addView attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_header_main_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHeaderMainHBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Lookups follow the order ivLogo, ivSearchAiAgent, ivSearchIcon, tsSearchHotWords,
    // viewMainSearch. For example, a tree with the first two but no iv_search_icon breaks at the
    // third check with id = R.id.iv_search_icon.
    missingId: {
      id = R.id.iv_logo;
      // findChildViewById returns the view cast to the declared type. A view of another class
      // under this id throws ClassCastException instead of breaking out.
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }
      id = R.id.iv_search_ai_agent;
      ImageView ivSearchAiAgent = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchAiAgent == null) {
        break missingId;
      }
      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }
      id = R.id.ts_search_hot_words;
      TextSwitcher tsSearchHotWords = ViewBindings.findChildViewById(rootView, id);
      if (tsSearchHotWords == null) {
        break missingId;
      }
      id = R.id.view_main_search;
      View viewMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewMainSearch == null) {
        break missingId;
      }
      // The root cast needs a ConstraintLayout, and anything else throws ClassCastException.
      return new IncludeHeaderMainHBinding((ConstraintLayout) rootView, ivLogo, ivSearchAiAgent, ivSearchIcon, tsSearchHotWords, viewMainSearch);
    }
    // For the example above, the message is "Missing required view with ID: " followed by the full
    // resource name of iv_search_icon, including package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
