package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding declaring no views and offering no inflate methods.
 */
public final class DialogLoginFullHBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }


}
