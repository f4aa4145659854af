/*
 * Gives typed access to the fragment_rank_group layout, a LinearLayout root with two
 * RecyclerViews. The inflate overloads create the tree and defer to bind, which resolves both
 * children by id or throws before any holder exists.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class FragmentRankGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRankContent;

  @NonNull
  public final RecyclerView rvCategoryName;

  private FragmentRankGroupBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRankContent, @NonNull RecyclerView rvCategoryName) {
    this.rootView = rootView;
    this.rvRankContent = rvRankContent;
    this.rvCategoryName = rvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. attachToParent true needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rank_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankGroupBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // rv_rank_content is checked before rv_category_name, so when both are absent the message
    // names rv_rank_content.
    missingId: {
      id = R.id.rv_rank_content;
      RecyclerView rvRankContent = ViewBindings.findChildViewById(rootView, id);
      if (rvRankContent == null) {
        break missingId;
      }
      id = R.id.rv_category_name;
      RecyclerView rvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryName == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is any view type other than LinearLayout.
      return new FragmentRankGroupBinding((LinearLayout) rootView, rvRankContent, rvCategoryName);
    }
    // Reached only by break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
