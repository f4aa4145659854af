/*
 * Holds the same five views as ItemSearchChosenLiveBinding: the cover FrameLayout and the
 * announcer, play-count, play-count-icon and title labels. It inflates or binds the separate
 * item_search_chosen_live_v layout instead, and it always uses DataBindingUtil's default
 * component. The two classes share no type below ViewDataBinding.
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
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * What the data-binding compiler generates for item_search_chosen_live_v: its views with ids and its variables.
 */
public abstract class ItemSearchChosenLiveVBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final TextView tvAnnouncer;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvPlayCountIcon;

  @NonNull
  public final TextView tvTitle;

  protected ItemSearchChosenLiveVBinding(Object _bindingComponent, View _root,
      FrameLayout flCover,
      TextView tvAnnouncer,
      TextView tvPlayCount,
      TextView tvPlayCountIcon,
      TextView tvTitle) {
    // Zero observed local fields, since this class declares no variables for a subclass to
    // register.
    super(_bindingComponent, _root, 0);
    this.flCover = flCover;
    this.tvAnnouncer = tvAnnouncer;
    this.tvPlayCount = tvPlayCount;
    this.tvPlayCountIcon = tvPlayCountIcon;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemSearchChosenLiveVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new view is added to root; with false, root only provides layout
    // params for the inflated root view.
    return ViewDataBinding.<ItemSearchChosenLiveVBinding>inflateInternal(inflater, R.layout.item_search_chosen_live_v, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchChosenLiveVBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the layout root is inflated without a parent,
    // so it gets no parent layout params and is not attached.
    return ViewDataBinding.<ItemSearchChosenLiveVBinding>inflateInternal(inflater, R.layout.item_search_chosen_live_v, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchChosenLiveVBinding bind(@NonNull View view) {
    // Only for a view inflated from item_search_chosen_live_v; the cast assumes the binding looked
    // up for that layout id is of this class.
    return (ItemSearchChosenLiveVBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_search_chosen_live_v);
  }
}
