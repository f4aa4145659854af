/*
 * Binds the include_search_view_h layout, a LinearLayout root with a TextSwitcher, a plain View
 * and two ImageViews. inflate builds the tree, and bind resolves each child by id or throws on the
 * first absent one, so a returned binding always has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class IncludeSearchViewHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextSwitcher tsSearchHotWords;

  /**
   * Typed as plain View, so whatever view class carries view_main_search is accepted.
   */
  @NonNull
  public final View viewMainSearch;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivSearchAiAgent;

  private IncludeSearchViewHBinding(@NonNull LinearLayout rootView, @NonNull TextSwitcher tsSearchHotWords, @NonNull View viewMainSearch, @NonNull ImageView ivSearchIcon, @NonNull ImageView ivSearchAiAgent) {
    this.rootView = rootView;
    this.tsSearchHotWords = tsSearchHotWords;
    this.viewMainSearch = viewMainSearch;
    this.ivSearchIcon = ivSearchIcon;
    this.ivSearchAiAgent = ivSearchAiAgent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSearchViewHBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchViewHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent gives layout params, and the addView below joins it
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_search_view_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchViewHBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // The order here is hot words, main search view, search icon, AI agent icon, which differs
    // from the header bindings. If both iv_search_icon and iv_search_ai_agent are missing, the
    // error names iv_search_icon.
    missingId: {
      id = R.id.ts_search_hot_words;
      // A view of another class under this id throws ClassCastException on assignment.
      TextSwitcher tsSearchHotWords = ViewBindings.findChildViewById(rootView, id);
      if (tsSearchHotWords == null) {
        break missingId;
      }
      id = R.id.view_main_search;
      View viewMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewMainSearch == null) {
        break missingId;
      }
      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }
      id = R.id.iv_search_ai_agent;
      ImageView ivSearchAiAgent = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchAiAgent == null) {
        break missingId;
      }
      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new IncludeSearchViewHBinding((LinearLayout) rootView, tsSearchHotWords, viewMainSearch, ivSearchIcon, ivSearchAiAgent);
    }
    // Reached only by break, and it reports the first missing id by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
