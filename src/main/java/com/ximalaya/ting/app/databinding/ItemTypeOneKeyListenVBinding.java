/*
 * Holds the root LinearLayout and one RecyclerView of item_type_one_key_listen_v. inflate creates
 * the tree, and bind finds the RecyclerView by id or throws naming it.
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

public final class ItemTypeOneKeyListenVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvModuleContent;

  private ItemTypeOneKeyListenVBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvModuleContent) {
    this.rootView = rootView;
    this.rvModuleContent = rvModuleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeOneKeyListenVBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeOneKeyListenVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false. The parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_type_one_key_listen_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeOneKeyListenVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    missingId: {
      id = R.id.rv_module_content;
      // Returns null when no descendant of rootView has the id. A view of another class under that
      // id throws ClassCastException instead.
      RecyclerView rvModuleContent = ViewBindings.findChildViewById(rootView, id);
      if (rvModuleContent == null) {
        break missingId;
      }
      return new ItemTypeOneKeyListenVBinding((LinearLayout) rootView, rvModuleContent);
    }
    // getResourceName turns R.id.rv_module_content into its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
