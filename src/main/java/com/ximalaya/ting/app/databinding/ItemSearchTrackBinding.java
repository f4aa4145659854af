/*
 * Abstract base that keeps a cover FrameLayout and three TextViews as final fields. The subclass
 * constructor sets each of them once.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchTrackBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final TextView playCountView;

  @NonNull
  public final TextView playCountIconView;

  @NonNull
  public final TextView titleView;

  public ItemSearchTrackBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout coverLayout,
      TextView playCountView, TextView playCountIconView, TextView titleView) {
    // Zero local fields are registered. The Object cast picks the ViewDataBinding constructor that
    // takes the component as an Object.
    super((Object) _bindingComponent, _root, 0);
    this.coverLayout = coverLayout;
    this.playCountView = playCountView;
    this.playCountIconView = playCountIconView;
    this.titleView = titleView;
  }
}
