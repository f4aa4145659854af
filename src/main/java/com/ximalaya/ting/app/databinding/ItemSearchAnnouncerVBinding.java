/*
 * Base binding for the search announcer V item: three final TextViews for the title, the play
 * count and its icon, set once by the Impl subclass's constructor call.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchAnnouncerVBinding extends ViewDataBinding {
  @NonNull
  public final TextView playCountIconView;
  @NonNull
  public final TextView playCountView;
  @NonNull
  public final TextView titleView;

  /**
   * Takes playCountView before playCountIconView, unlike the field order.
   */
  public ItemSearchAnnouncerVBinding(DataBindingComponent component, View view, TextView playCountView, TextView playCountIconView, TextView titleView) {
    super((Object) component, view, 0);
    this.playCountView = playCountView;
    this.playCountIconView = playCountIconView;
    this.titleView = titleView;
  }
}
