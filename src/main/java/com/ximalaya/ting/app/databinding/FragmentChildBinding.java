/*
 * Gives typed access to the fragment_child layout. Without any child lookups, the binding holds
 * just the root, which must be a LinearLayout.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class FragmentChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentChildBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only, and attaching is done by addView so bind gets the layout
   * root. A null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static FragmentChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No views are searched, so the only failure is a ClassCastException for a root that is not a
   * LinearLayout.
   */
  @NonNull
  public static FragmentChildBinding bind(@NonNull View rootView) {
    return new FragmentChildBinding((LinearLayout) rootView);
  }
}
