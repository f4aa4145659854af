/*
 * Binds the purchase demo layout, a LinearLayout root holding six Buttons, and exposes each as a
 * final field. Every path, whether inflating here or wrapping an existing tree, runs through bind.
 * bind searches for all six buttons in a fixed order and throws on the first one that is absent.
 * Callers can therefore set click listeners on the fields without null checks.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class ActivityPurchaseDemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnToMain;

  @NonNull
  public final Button btnToChild;

  @NonNull
  public final Button btnToMaster;

  @NonNull
  public final Button btnToPersonal;

  @NonNull
  public final Button btnToAlbum;

  @NonNull
  public final Button btnToTrack;

  private ActivityPurchaseDemoBinding(@NonNull LinearLayout rootView, @NonNull Button btnToMain, @NonNull Button btnToChild, @NonNull Button btnToMaster, @NonNull Button btnToPersonal, @NonNull Button btnToAlbum, @NonNull Button btnToTrack) {
    this.rootView = rootView;
    this.btnToMain = btnToMain;
    this.btnToChild = btnToChild;
    this.btnToMaster = btnToMaster;
    this.btnToPersonal = btnToPersonal;
    this.btnToAlbum = btnToAlbum;
    this.btnToTrack = btnToTrack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseDemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater must return the layout root, not parent, for bind to work, so it never
    // attaches. addView does that afterwards when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_purchase_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseDemoBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // id is rewritten before each search, so it always names the view being looked for. If
    // btn_to_personal were absent, for example, the first three buttons would be found,
    // btn_to_album and btn_to_track would never be searched, and the message would name
    // btn_to_personal.
    missingId: {
      id = R.id.btn_to_main;
      Button btnToMain = ViewBindings.findChildViewById(rootView, id);
      if (btnToMain == null) {
        break missingId;
      }
      id = R.id.btn_to_child;
      Button btnToChild = ViewBindings.findChildViewById(rootView, id);
      if (btnToChild == null) {
        break missingId;
      }
      id = R.id.btn_to_master;
      Button btnToMaster = ViewBindings.findChildViewById(rootView, id);
      if (btnToMaster == null) {
        break missingId;
      }
      id = R.id.btn_to_personal;
      Button btnToPersonal = ViewBindings.findChildViewById(rootView, id);
      if (btnToPersonal == null) {
        break missingId;
      }
      id = R.id.btn_to_album;
      Button btnToAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnToAlbum == null) {
        break missingId;
      }
      id = R.id.btn_to_track;
      Button btnToTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnToTrack == null) {
        break missingId;
      }
      // All six arguments are Buttons, so a reordering would compile yet bind the wrong widgets.
      // The order must match the private constructor's parameters.
      return new ActivityPurchaseDemoBinding((LinearLayout) rootView, btnToMain, btnToChild, btnToMaster, btnToPersonal, btnToAlbum, btnToTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
