/*
 * Binds layout dialog_play_list: a LinearLayout root with two LinearLayouts, a RecyclerView and
 * four TextViews, each looked up by id. inflate creates the tree, optionally adds it to parent and
 * calls bind. bind returns a binding only when all seven children are found; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class DialogPlayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPlayOrder;

  @NonNull
  public final LinearLayout llPlayMode;

  @NonNull
  public final RecyclerView rvPlayList;

  @NonNull
  public final TextView tvOrderIcon;

  @NonNull
  public final TextView tvOrderText;

  @NonNull
  public final TextView tvRandomIcon;

  @NonNull
  public final TextView tvRandomText;

  private DialogPlayListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPlayOrder, @NonNull LinearLayout llPlayMode, @NonNull RecyclerView rvPlayList, @NonNull TextView tvOrderIcon, @NonNull TextView tvOrderText, @NonNull TextView tvRandomIcon, @NonNull TextView tvRandomText) {
    this.rootView = rootView;
    this.llPlayOrder = llPlayOrder;
    this.llPlayMode = llPlayMode;
    this.rvPlayList = rvPlayList;
    this.tvOrderIcon = tvOrderIcon;
    this.tvOrderText = tvOrderText;
    this.tvRandomIcon = tvRandomIcon;
    this.tvRandomText = tvRandomText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. The addView below attaches
    // the tree and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayListBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Lookups run in field order; the first null breaks out with id still naming that view.
    missingId: {
      id = R.id.ll_play_order;
      LinearLayout llPlayOrder = ViewBindings.findChildViewById(rootView, id);
      if (llPlayOrder == null) {
        break missingId;
      }
      id = R.id.ll_play_mode;
      LinearLayout llPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (llPlayMode == null) {
        break missingId;
      }
      id = R.id.rv_play_list;
      // The generic lookup is cast to RecyclerView at this assignment, so a mismatched view type
      // throws ClassCastException instead of breaking.
      RecyclerView rvPlayList = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayList == null) {
        break missingId;
      }
      id = R.id.tv_order_icon;
      // Four TextView lookups follow. Because they share one type, swapping two ids in the layout
      // would silently bind the wrong fields.
      TextView tvOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIcon == null) {
        break missingId;
      }
      id = R.id.tv_order_text;
      TextView tvOrderText = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderText == null) {
        break missingId;
      }
      id = R.id.tv_random_icon;
      TextView tvRandomIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomIcon == null) {
        break missingId;
      }
      id = R.id.tv_random_text;
      TextView tvRandomText = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomText == null) {
        break missingId;
      }
      // Reached only with all seven children non-null. The root cast throws ClassCastException if
      // the layout's top view is not a LinearLayout.
      return new DialogPlayListBinding((LinearLayout) rootView, llPlayOrder, llPlayMode, rvPlayList, tvOrderIcon, tvOrderText, tvRandomIcon, tvRandomText);
    }
    // getResourceName turns the numeric id into its package-qualified name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
