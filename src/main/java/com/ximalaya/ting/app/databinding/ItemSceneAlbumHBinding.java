package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds no view references. getRoot gives back null, so any caller must null-check the result.
 */
public final class ItemSceneAlbumHBinding implements ViewBinding {
  @Override // androidx.viewbinding.ViewBinding
  @NonNull
  public final View getRoot() {
    return null;
  }
}
