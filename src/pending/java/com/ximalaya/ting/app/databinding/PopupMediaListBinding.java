/*
 * Binding for the popup_media_list layout, in the form the data-binding compiler generates. It
 * holds the views that have ids and a bindable PlayerViewModel variable. setViewModel is abstract,
 * so a subclass supplies the write of that variable. The static inflate and bind methods go
 * through ViewDataBinding with the default binding component and return the matching binding for
 * this layout.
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
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

/**
 * What the data-binding compiler generates for popup_media_list: its views with ids and its variables.
 */
public abstract class PopupMediaListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMediaConsole;

  @NonNull
  public final ConstraintLayout clMediaContent;

  @NonNull
  public final LinearLayout llPlayOrder;

  @NonNull
  public final LinearLayout llPlayRandom;

  @NonNull
  public final RecyclerView rvPlayList;

  @NonNull
  public final TextView tvMediaListTitle;

  @NonNull
  public final TextView tvOrderIcon;

  @NonNull
  public final TextView tvOrderText;

  @NonNull
  public final TextView tvRandomIcon;

  @NonNull
  public final TextView tvRandomText;

  @Bindable
  protected PlayerViewModel mViewModel;

  /**
   * Receives each view already found in the inflated layout and stores them in the final fields,
   * so every view lookup happens once, here.
   */
  protected PopupMediaListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMediaConsole,
      ConstraintLayout clMediaContent,
      LinearLayout llPlayOrder,
      LinearLayout llPlayRandom,
      RecyclerView rvPlayList,
      TextView tvMediaListTitle,
      TextView tvOrderIcon,
      TextView tvOrderText,
      TextView tvRandomIcon,
      TextView tvRandomText) {
    // The base constructor must run first, with the root view and binding component, before the
    // view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clMediaConsole = clMediaConsole;
    this.clMediaContent = clMediaContent;
    this.llPlayOrder = llPlayOrder;
    this.llPlayRandom = llPlayRandom;
    this.rvPlayList = rvPlayList;
    this.tvMediaListTitle = tvMediaListTitle;
    this.tvOrderIcon = tvOrderIcon;
    this.tvOrderText = tvOrderText;
    this.tvRandomIcon = tvRandomIcon;
    this.tvRandomText = tvRandomText;
  }

  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    // Null until a view model is set.
    return mViewModel;
  }

  @NonNull
  public static PopupMediaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root. Root may be null, and then no layout
    // params come from it.
    return ViewDataBinding.<PopupMediaListBinding>inflateInternal(inflater, R.layout.popup_media_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the binding's root view
    // itself.
    return ViewDataBinding.<PopupMediaListBinding>inflateInternal(inflater, R.layout.popup_media_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupMediaListBinding bind(@NonNull View view) {
    // Binds a view that is already inflated. The cast assumes the view was inflated from
    // popup_media_list.
    return (PopupMediaListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.popup_media_list);
  }
}
