package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding without any view fields or inflation methods.
 */
public final class DialogAudioRecordPermissionRationaleBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }

}
