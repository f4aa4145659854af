/*
 * Abstract data-binding base for the item_radio_recent_h layout, with no view fields. Its static
 * methods inflate or bind through ViewDataBinding using DataBindingUtil's default component and
 * cast the result to this type.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ximalaya.ting.app.R;

/**
 * What the data-binding compiler generates for item_radio_recent_h: its views with ids and its variables.
 */
public abstract class ItemRadioRecentHBinding extends ViewDataBinding {
  protected ItemRadioRecentHBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // localFieldCount sizes the set of observable local fields ViewDataBinding tracks for a
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemRadioRecentHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the binding DataBindingUtil maps to R.layout.item_radio_recent_h; attachToRoot
    // decides whether the tree is added to root.
    return ViewDataBinding.<ItemRadioRecentHBinding>inflateInternal(inflater, R.layout.item_radio_recent_h, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRadioRecentHBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemRadioRecentHBinding>inflateInternal(inflater, R.layout.item_radio_recent_h, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRadioRecentHBinding bind(@NonNull View view) {
    // The layout id tells DataBindingUtil which layout's binding to build for the view.
    return (ItemRadioRecentHBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_radio_recent_h);
  }
}
