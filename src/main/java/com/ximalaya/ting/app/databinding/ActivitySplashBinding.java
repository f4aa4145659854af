package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding; it declares no view fields and no inflation.
 */
public final class ActivitySplashBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }


}
