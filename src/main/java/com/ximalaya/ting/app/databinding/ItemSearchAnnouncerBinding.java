/*
 * Base binding for the search announcer item, holding four final TextViews for the author name,
 * the title, and the play count with its icon, each assigned once by the Impl subclass.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchAnnouncerBinding extends ViewDataBinding {
  @NonNull
  public final TextView authNameView;
  @NonNull
  public final TextView playCountIconView;
  @NonNull
  public final TextView playCountView;
  @NonNull
  public final TextView titleView;

  /**
   * The parameter order is authNameView, playCountView, playCountIconView, titleView, which
   * differs from the field order; the Impl's call must match it.
   */
  public ItemSearchAnnouncerBinding(DataBindingComponent component, View view, TextView authNameView, TextView playCountView, TextView playCountIconView, TextView titleView) {
    super((Object) component, view, 0);
    this.authNameView = authNameView;
    this.playCountView = playCountView;
    this.playCountIconView = playCountIconView;
    this.titleView = titleView;
  }
}
