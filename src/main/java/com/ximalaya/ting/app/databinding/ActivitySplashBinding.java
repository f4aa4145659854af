/*
 * Holds the splash layout's root LinearLayout and three child views found by id. inflate builds
 * the view tree and passes it to bind. bind looks up each child and either returns a binding or
 * throws, naming the first id it could not find.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout splash;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivLogo, @NonNull ConstraintLayout splash) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivLogo = ivLogo;
    this.splash = splash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters. Attaching
    // happens below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Each step sets id before its lookup, so on a break id still names the view that was missing.
    // Only the first missing view is reported.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }
      id = R.id.splash;
      ConstraintLayout splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySplashBinding((LinearLayout) rootView, ivCover, ivLogo, splash);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
