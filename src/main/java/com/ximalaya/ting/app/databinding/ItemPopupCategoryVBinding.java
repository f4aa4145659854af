package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base type for the popup category Impl; the constructor only forwards its arguments.
 */
public abstract class ItemPopupCategoryVBinding extends ViewDataBinding {
  public ItemPopupCategoryVBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
