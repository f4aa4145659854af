/*
 * Plain view binding for the recommend layout: a FrameLayout root holding one NestedRecyclerView,
 * with no data binding or view model. inflate always inflates detached, adds the root to the
 * parent itself when asked, and then hands the root to bind. bind finds the list by id and throws
 * if it is absent.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.base.widget.NestedRecyclerView;

public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedRecyclerView rvRecommend;

  private FragmentRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull NestedRecyclerView rvRecommend) {
    this.rootView = rootView;
    this.rvRecommend = rvRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned root and the bound root as
    // the same view; when attachToParent is true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing view breaks out to the error path, which reports the id by its
    // resource name.
    missingId: {
      id = R.id.rv_recommend;
      NestedRecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentRecommendBinding((FrameLayout) rootView, rvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
