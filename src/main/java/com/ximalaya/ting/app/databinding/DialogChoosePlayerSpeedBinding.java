package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding with no view fields and no inflate methods.
 */
public final class DialogChoosePlayerSpeedBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }


}
