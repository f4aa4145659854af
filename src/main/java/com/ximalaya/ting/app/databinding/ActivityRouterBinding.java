/*
 * Binds the router layout, a LinearLayout root with eight Buttons, and exposes each button as a
 * final field. Both inflate overloads end in bind, which finds the buttons one by one in a fixed
 * order and throws at the first absent id. An object returned from here therefore never has a null
 * button, and getRoot gives back the same root that bind received.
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

public final class ActivityRouterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnToMain;

  @NonNull
  public final Button btnToMine;

  @NonNull
  public final Button btnToDemo;

  @NonNull
  public final Button btnToDsl;

  @NonNull
  public final Button btnToRn;

  @NonNull
  public final Button btnToPlayer;

  @NonNull
  public final Button btnToPurchase;

  @NonNull
  public final Button btnToAlbumDetail;

  private ActivityRouterBinding(@NonNull LinearLayout rootView, @NonNull Button btnToMain, @NonNull Button btnToMine, @NonNull Button btnToDemo, @NonNull Button btnToDsl, @NonNull Button btnToRn, @NonNull Button btnToPlayer, @NonNull Button btnToPurchase, @NonNull Button btnToAlbumDetail) {
    this.rootView = rootView;
    this.btnToMain = btnToMain;
    this.btnToMine = btnToMine;
    this.btnToDemo = btnToDemo;
    this.btnToDsl = btnToDsl;
    this.btnToRn = btnToRn;
    this.btnToPlayer = btnToPlayer;
    this.btnToPurchase = btnToPurchase;
    this.btnToAlbumDetail = btnToAlbumDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false because the inflater would otherwise return parent, while bind needs the
    // layout root. addView attaches the root afterwards on request, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_router, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouterBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // id names the button currently being searched, so a break reports exactly that one. If
    // btn_to_rn were absent, for example, the first four buttons would be found, the last three
    // never searched, and the message would name btn_to_rn.
    missingId: {
      id = R.id.btn_to_main;
      Button btnToMain = ViewBindings.findChildViewById(rootView, id);
      if (btnToMain == null) {
        break missingId;
      }
      id = R.id.btn_to_mine;
      Button btnToMine = ViewBindings.findChildViewById(rootView, id);
      if (btnToMine == null) {
        break missingId;
      }
      id = R.id.btn_to_demo;
      Button btnToDemo = ViewBindings.findChildViewById(rootView, id);
      if (btnToDemo == null) {
        break missingId;
      }
      id = R.id.btn_to_dsl;
      Button btnToDsl = ViewBindings.findChildViewById(rootView, id);
      if (btnToDsl == null) {
        break missingId;
      }
      id = R.id.btn_to_rn;
      Button btnToRn = ViewBindings.findChildViewById(rootView, id);
      if (btnToRn == null) {
        break missingId;
      }
      id = R.id.btn_to_player;
      Button btnToPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnToPlayer == null) {
        break missingId;
      }
      id = R.id.btn_to_purchase;
      Button btnToPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnToPurchase == null) {
        break missingId;
      }
      id = R.id.btn_to_album_detail;
      Button btnToAlbumDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnToAlbumDetail == null) {
        break missingId;
      }
      // All eight arguments are Buttons, so a reordering would still compile. The order must match
      // the constructor's parameters for each field to receive its own button.
      return new ActivityRouterBinding((LinearLayout) rootView, btnToMain, btnToMine, btnToDemo, btnToDsl, btnToRn, btnToPlayer, btnToPurchase, btnToAlbumDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
