/*
 * Binds the fragment_react_container layout, a LinearLayout root whose one required child is a
 * FrameLayout. inflate builds the tree, and bind checks for that child and throws if it is absent.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class FragmentReactContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flReactContainer;

  private FragmentReactContainerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flReactContainer) {
    this.rootView = rootView;
    this.flReactContainer = flReactContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReactContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReactContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below and only when asked. A null parent with attachToParent true
    // fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_react_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReactContainerBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // There is a single lookup, so any failure here always reports fl_react_container.
    missingId: {
      id = R.id.fl_react_container;
      FrameLayout flReactContainer = ViewBindings.findChildViewById(rootView, id);
      if (flReactContainer == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentReactContainerBinding((LinearLayout) rootView, flReactContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
