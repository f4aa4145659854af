/*
 * Binds the react container layout and exposes nine child views under a LinearLayout root: a debug
 * Button, five FrameLayouts and three views typed as plain View. Inflation here always ends in
 * bind, which searches for the nine ids in a fixed order and throws on the first absent one. A
 * returned instance therefore has every field non-null. Because the fields are final, the
 * references stay tied to the tree that was bound.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class ActivityReactContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final FrameLayout flReactContainer;

  @NonNull
  public final View content;

  @NonNull
  public final FrameLayout flFloatballContainer;

  @NonNull
  public final FrameLayout flPlayBarContainer;

  @NonNull
  public final FrameLayout flSearchContainer;

  @NonNull
  public final FrameLayout flPlayerContainer;

  @NonNull
  public final View viewRoot;

  @NonNull
  public final View viewPlayBarBg;

  private ActivityReactContainerBinding(@NonNull LinearLayout rootView, @NonNull Button btnDebug, @NonNull FrameLayout flReactContainer, @NonNull View content, @NonNull FrameLayout flFloatballContainer, @NonNull FrameLayout flPlayBarContainer, @NonNull FrameLayout flSearchContainer, @NonNull FrameLayout flPlayerContainer, @NonNull View viewRoot, @NonNull View viewPlayBarBg) {
    this.rootView = rootView;
    this.btnDebug = btnDebug;
    this.flReactContainer = flReactContainer;
    this.content = content;
    this.flFloatballContainer = flFloatballContainer;
    this.flPlayBarContainer = flPlayBarContainer;
    this.flSearchContainer = flSearchContainer;
    this.flPlayerContainer = flPlayerContainer;
    this.viewRoot = viewRoot;
    this.viewPlayBarBg = viewPlayBarBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReactContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReactContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater must hand back the layout root, so it never attaches. addView attaches the root
    // afterwards when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_react_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReactContainerBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // The search order is fixed. If fl_search_container were missing, for example, the first five
    // lookups would succeed, the last three would be skipped, and the message would name
    // fl_search_container.
    missingId: {
      id = R.id.btn_debug;
      Button btnDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnDebug == null) {
        break missingId;
      }
      id = R.id.fl_react_container;
      FrameLayout flReactContainer = ViewBindings.findChildViewById(rootView, id);
      if (flReactContainer == null) {
        break missingId;
      }
      // This content id comes from the app's own R class, not android.R. Because the field is
      // typed as View, any widget carrying the id passes the check.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.fl_floatball_container;
      FrameLayout flFloatballContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFloatballContainer == null) {
        break missingId;
      }
      id = R.id.fl_play_bar_container;
      FrameLayout flPlayBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayBarContainer == null) {
        break missingId;
      }
      id = R.id.fl_search_container;
      FrameLayout flSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSearchContainer == null) {
        break missingId;
      }
      id = R.id.fl_player_container;
      FrameLayout flPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayerContainer == null) {
        break missingId;
      }
      id = R.id.view_root;
      View viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }
      id = R.id.view_play_bar_bg;
      View viewPlayBarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayBarBg == null) {
        break missingId;
      }
      // The arguments go in lookup order after the cast root. The five FrameLayouts share a type,
      // as do the three plain Views, so a reordering would compile but put views into the wrong
      // fields.
      return new ActivityReactContainerBinding((LinearLayout) rootView, btnDebug, flReactContainer, content, flFloatballContainer, flPlayBarContainer, flSearchContainer, flPlayerContainer, viewRoot, viewPlayBarBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
