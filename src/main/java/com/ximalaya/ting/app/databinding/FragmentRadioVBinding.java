/*
 * Abstract data-binding base for fragment_radio_v that declares no views and no variables. It only
 * pins the layout resource that its static helpers hand to the library, which builds the concrete
 * subclass registered for that layout using the default binding component.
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
 * What the data-binding compiler generates for fragment_radio_v: its views with ids and its variables.
 */
public abstract class FragmentRadioVBinding extends ViewDataBinding {
  /**
   * The local field count comes from the subclass and decides how many observable slots the
   * library reserves.
   */
  protected FragmentRadioVBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * attachToRoot is passed straight through, so with true, attaching to root happens as part of
   * inflating.
   */
  @NonNull
  public static FragmentRadioVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentRadioVBinding>inflateInternal(inflater, R.layout.fragment_radio_v, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the inflated root carries no container layout params.
   */
  @NonNull
  public static FragmentRadioVBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentRadioVBinding>inflateInternal(inflater, R.layout.fragment_radio_v, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already-inflated root of this layout through the default component and casts what the
   * library returns.
   */
  @NonNull
  public static FragmentRadioVBinding bind(@NonNull View view) {
    return (FragmentRadioVBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_radio_v);
  }
}
