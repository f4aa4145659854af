/*
 * Holds the activity_radio_category layout's RecyclerView and its RadioViewModel variable. It
 * creates instances either by inflating that layout or by binding a view already inflated from it.
 * getViewModel reads back only mViewModel, so it returns what a subclass's setViewModel stored
 * there, or null before any such call.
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
 * What the data-binding compiler generates for activity_radio_category: its views with ids and its variables.
 */
public abstract class ActivityRadioCategoryBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRadio;

  /**
   * Null until a setViewModel implementation stores a model; getViewModel hands it back unchanged.
   */
  @Bindable
  protected com.ximalaya.ting.app.ui.main.radio.RadioViewModel mViewModel;

  protected ActivityRadioCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvRadio) {
    // The local field count comes from the subclass, unlike the other bindings here, which pass a
    // fixed count to the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRadio = rvRadio;
  }

  public abstract void setViewModel(@Nullable com.ximalaya.ting.app.ui.main.radio.RadioViewModel viewModel);

  @Nullable
  public com.ximalaya.ting.app.ui.main.radio.RadioViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRadioCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout params for the inflated root view.
    return ViewDataBinding.<ActivityRadioCategoryBinding>inflateInternal(inflater, R.layout.activity_radio_category, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRadioCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and attachToRoot false, so the root view
    // is left detached and gets no parent layout params.
    return ViewDataBinding.<ActivityRadioCategoryBinding>inflateInternal(inflater, R.layout.activity_radio_category, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRadioCategoryBinding bind(@NonNull View view) {
    // The view must have been inflated from activity_radio_category, because the cast relies on
    // the binding found for that layout id being this class.
    return (ActivityRadioCategoryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_radio_category);
  }
}
