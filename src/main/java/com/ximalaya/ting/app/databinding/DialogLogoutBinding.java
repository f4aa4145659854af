/*
 * Abstract data binding for layout dialog_logout that exposes two TextViews and a bindable
 * click-handler variable; a subclass must implement setHandler. Both inflate overloads and bind go
 * through ViewDataBinding with the default binding component.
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
import com.ximalaya.ting.common.databinding.click.ViewClickHandler;
import android.widget.TextView;

/**
 * What the data-binding compiler generates for dialog_logout: its views with ids and its variables.
 */
public abstract class DialogLogoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Protected so an implementing subclass can store the value given to setHandler. getHandler
   * returns it and yields null until it is set.
   */
  @Bindable
  protected ViewClickHandler mHandler;

  protected DialogLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel,
      TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  public abstract void setHandler(@Nullable ViewClickHandler handler);

  @Nullable
  public ViewClickHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands root and attachToRoot straight to inflateInternal instead of adding the view itself.
    return ViewDataBinding.<DialogLogoutBinding>inflateInternal(inflater, R.layout.dialog_logout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogLogoutBinding>inflateInternal(inflater, R.layout.dialog_logout, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View view) {
    // The cast assumes the library returns this layout's binding class for view.
    return (DialogLogoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_logout);
  }
}
