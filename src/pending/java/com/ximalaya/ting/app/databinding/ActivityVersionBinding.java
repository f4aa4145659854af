/*
 * Declares the binding for the activity_version layout: one ComposeView plus two bindable
 * variables, a VersionViewModel and a VersionUpdateManager. The static inflate and bind factories
 * resolve the layout through the data binding runtime, which supplies the concrete subclass.
 * Callers then store the variables through the abstract setters and read them back through the
 * getters.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.manager.update.VersionUpdateManager;
import com.ximalaya.ting.app.ui.settings.VersionViewModel;

public abstract class ActivityVersionBinding extends ViewDataBinding {
  /**
   * Final and non-null, since the concrete binding passes in the view it found in the layout.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * Stored only through setViewModel; getViewModel returns the last value stored, or null before
   * any call.
   */
  @Bindable
  protected VersionViewModel mViewModel;

  @Bindable
  protected VersionUpdateManager mUpdateInfo;

  protected ActivityVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  public abstract void setViewModel(@Nullable VersionViewModel viewModel);

  @Nullable
  public VersionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setUpdateInfo(@Nullable VersionUpdateManager updateInfo);

  @Nullable
  public VersionUpdateManager getUpdateInfo() {
    return mUpdateInfo;
  }

  /**
   * Uses the default component registered on DataBindingUtil, and attachToRoot has the same
   * meaning as in LayoutInflater.
   */
  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVersionBinding>inflateInternal(inflater, R.layout.activity_version, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is returned detached and the caller attaches it.
   */
  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVersionBinding>inflateInternal(inflater, R.layout.activity_version, null, false, component);
  }

  /**
   * Binds a view that is already inflated, and the cast holds only if that view is the root of
   * activity_version.
   */
  @NonNull
  public static ActivityVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVersionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVersionBinding)bind(component, view, R.layout.activity_version);
  }
}
