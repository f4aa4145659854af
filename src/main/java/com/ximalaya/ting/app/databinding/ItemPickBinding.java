/*
 * Abstract data-binding base for the item_pick layout. It declares no view fields. Its static
 * methods inflate or bind through ViewDataBinding with DataBindingUtil's default component and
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
 * What the data-binding compiler generates for item_pick: its views with ids and its variables.
 */
public abstract class ItemPickBinding extends ViewDataBinding {
  protected ItemPickBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // localFieldCount tells ViewDataBinding how many observable local fields a subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemPickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding returned is the one DataBindingUtil maps to R.layout.item_pick; attachToRoot
    // decides whether the new tree is added to root.
    return ViewDataBinding.<ItemPickBinding>inflateInternal(inflater, R.layout.item_pick, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPickBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemPickBinding>inflateInternal(inflater, R.layout.item_pick, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPickBinding bind(@NonNull View view) {
    // Passing R.layout.item_pick tells DataBindingUtil which layout's binding to build for the
    // given view.
    return (ItemPickBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_pick);
  }
}
