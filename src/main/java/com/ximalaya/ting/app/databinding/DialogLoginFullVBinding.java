package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding; no view fields and no inflation methods.
 */
public final class DialogLoginFullVBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }


}
