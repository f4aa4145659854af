/*
 * Gives typed, non-null access to fragment_pick_v's LinearLayout root and three id-bearing
 * children: a TextView named tv, a RecyclerView and a close TextView. bind finds them beneath the
 * root in that order and throws, naming the first id not found. inflate only inflates and
 * delegates to bind.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class FragmentPickVBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv;

  /**
   * Only located; adapter and layout manager are the caller's job.
   */
  @NonNull
  public final RecyclerView rvCollections;

  @NonNull
  public final TextView tvClose;

  /**
   * Private: bind is the only caller.
   */
  private FragmentPickVBinding(@NonNull LinearLayout rootView, @NonNull TextView tv, @NonNull RecyclerView rvCollections, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.tv = tv;
    this.rvCollections = rvCollections;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation, so the root has no container layout params.
   */
  @NonNull
  public static FragmentPickVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only, and attaching is done by addView so bind receives the
   * layout root. A null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static FragmentPickVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pick_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id holds the lookup in progress, so a break leaves it naming the absent view. With tv and
   * tv_close both absent, tv is reported because it is checked first. Only descendants of rootView
   * are searched.
   */
  @NonNull
  public static FragmentPickVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    missingId: {
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }
      id = R.id.rv_collections;
      RecyclerView rvCollections = ViewBindings.findChildViewById(rootView, id);
      if (rvCollections == null) {
        break missingId;
      }
      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentPickVBinding((LinearLayout) rootView, tv, rvCollections, tvClose);
    }
    // getResourceName renders package:type/name and throws Resources.NotFoundException for an
    // unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
