/*
 * Typed view holder for the radio fragment layout. It exposes each view that has an id as a final
 * field, plus a bindable view model slot that concrete subclasses fill in. The static inflate
 * methods create the tree from R.layout.fragment_radio through ViewDataBinding.inflateInternal,
 * and the bind methods wrap a tree that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the views it receives, so
 * which fields hold real views depends on the subclass that built it.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.ui.main.radio.RadioViewModel;
import com.ximalaya.ting.base.widget.NestedRecyclerView;

public abstract class FragmentRadioBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRadioCategory;

  @NonNull
  public final ConstraintLayout clRadioRecent;

  @NonNull
  public final Group groupLoadMore;

  /**
   * FragmentRadioBindingPortImpl wraps this included layout only when the view exists, and
   * FragmentRadioBindingImpl always passes null, so check for null before use.
   */
  @NonNull
  public final IncludeCardModuleEmptyViewBinding llEmptyView;

  /**
   * FragmentRadioBindingPortImpl passes null here, so only FragmentRadioBindingImpl sets a real
   * view.
   */
  @NonNull
  public final LinearLayout llRadioEmpty;

  @NonNull
  public final RecyclerView rvCategoryContent;

  @NonNull
  public final NestedRecyclerView rvCategoryName;

  @NonNull
  public final RecyclerView rvRecent;

  @NonNull
  public final TextView tvCategoryMore;

  /**
   * Null under FragmentRadioBindingImpl; FragmentRadioBindingPortImpl draws a right-arrow icon
   * glyph into it.
   */
  @NonNull
  public final TextView tvModuleMoreArrow;

  @NonNull
  public final TextView tvRecentMore;

  @NonNull
  public final TextView tvRecentTitle;

  @NonNull
  public final LinearLayout vLocation;

  @NonNull
  public final View viewDividerMore;

  /**
   * Both subclasses only store this in setViewModel, because neither executeBindings reads it.
   */
  @Bindable
  protected RadioViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding for observed-field tracking; both subclasses pass 0
   * because they observe nothing.
   */
  protected FragmentRadioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRadioCategory, ConstraintLayout clRadioRecent, Group groupLoadMore,
      IncludeCardModuleEmptyViewBinding llEmptyView, LinearLayout llRadioEmpty,
      RecyclerView rvCategoryContent, NestedRecyclerView rvCategoryName, RecyclerView rvRecent,
      TextView tvCategoryMore, TextView tvModuleMoreArrow, TextView tvRecentMore,
      TextView tvRecentTitle, LinearLayout vLocation, View viewDividerMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRadioCategory = clRadioCategory;
    this.clRadioRecent = clRadioRecent;
    this.groupLoadMore = groupLoadMore;
    this.llEmptyView = llEmptyView;
    this.llRadioEmpty = llRadioEmpty;
    this.rvCategoryContent = rvCategoryContent;
    this.rvCategoryName = rvCategoryName;
    this.rvRecent = rvRecent;
    this.tvCategoryMore = tvCategoryMore;
    this.tvModuleMoreArrow = tvModuleMoreArrow;
    this.tvRecentMore = tvRecentMore;
    this.tvRecentTitle = tvRecentTitle;
    this.vLocation = vLocation;
    this.viewDividerMore = viewDividerMore;
  }

  /**
   * Abstract so that each layout variant decides what assigning the model triggers.
   */
  public abstract void setViewModel(@Nullable RadioViewModel viewModel);

  @Nullable
  public RadioViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and lets the data binding library pick the subclass that
    // matches the layout variant it inflated.
    return ViewDataBinding.<FragmentRadioBinding>inflateInternal(inflater, R.layout.fragment_radio, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from one and is not attached anywhere.
    return ViewDataBinding.<FragmentRadioBinding>inflateInternal(inflater, R.layout.fragment_radio, null, false, component);
  }

  public static FragmentRadioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRadioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_radio; bind on another layout's view
    // fails.
    return (FragmentRadioBinding)bind(component, view, R.layout.fragment_radio);
  }
}
