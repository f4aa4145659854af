/*
 * Gives typed access to the fragment_rank_detail layout, a LinearLayout root that holds a
 * TabLayout and a RecyclerView. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each required child by id, then either builds the holder or throws. The fields are
 * final and set once, so one binding always refers to one tree.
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
import com.google.android.material.tabs.TabLayout;
import com.ximalaya.ting.app.R;

public final class FragmentRankDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayoutRank;

  @NonNull
  public final RecyclerView rvRankContent;

  private FragmentRankDetailBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayoutRank, @NonNull RecyclerView rvRankContent) {
    this.rootView = rootView;
    this.tabLayoutRank = tabLayoutRank;
    this.rvRankContent = rvRankContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. A non-null parent only supplies layout params, and the
    // addView below does the attaching. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_rank_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankDetailBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Children are looked up in field order, and the first miss breaks out with id still naming
    // that view. For example, a tree with the tab layout but no rv_rank_content leaves id =
    // R.id.rv_rank_content.
    missingId: {
      id = R.id.tab_layout_rank;
      TabLayout tabLayoutRank = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutRank == null) {
        break missingId;
      }
      id = R.id.rv_rank_content;
      RecyclerView rvRankContent = ViewBindings.findChildViewById(rootView, id);
      if (rvRankContent == null) {
        break missingId;
      }
      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new FragmentRankDetailBinding((LinearLayout) rootView, tabLayoutRank, rvRankContent);
    }
    // Reached only through a break. The resource name turns the bare integer id into readable text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
