/*
 * Abstract data-binding base for fragment_pick. It exposes a RecyclerView and two TextViews, and
 * leaves the number of observable slots to its subclass. The static inflate and bind helpers go
 * through the library with the default binding component, which creates the concrete subclass
 * registered for this layout.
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
 * What the data-binding compiler generates for fragment_pick: its views with ids and its variables.
 */
public abstract class FragmentPickBinding extends ViewDataBinding {
  /**
   * Only exposed here; adapter and layout manager are set by the caller.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCollections;

  @NonNull
  public final android.widget.TextView tvClose;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Unlike the other data-binding bases here, the local field count is a parameter, so the
   * subclass decides how many observable slots the library reserves.
   */
  protected FragmentPickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvCollections,
      android.widget.TextView tvClose,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCollections = rvCollections;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
  }

  /**
   * attachToRoot goes straight to the library's inflation, so with true the view is attached to
   * root while inflating.
   */
  @NonNull
  public static FragmentPickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentPickBinding>inflateInternal(inflater, R.layout.fragment_pick, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root gets no container layout params.
   */
  @NonNull
  public static FragmentPickBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentPickBinding>inflateInternal(inflater, R.layout.fragment_pick, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already-inflated root of this layout with the default component and casts the
   * library's result.
   */
  @NonNull
  public static FragmentPickBinding bind(@NonNull View view) {
    return (FragmentPickBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_pick);
  }
}
