package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds no view references, and getRoot gives back null, so callers must check the result before
 * using it.
 */
public final class ItemRecentListenHBinding implements ViewBinding {
  @Override // androidx.viewbinding.ViewBinding
  @NonNull
  public final View getRoot() {
    return null;
  }
}
