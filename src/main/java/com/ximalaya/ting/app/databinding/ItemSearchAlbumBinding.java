/*
 * Base for the search album item's data binding. It holds five final view references, two
 * FrameLayouts and three TextViews, fixed by the constructor that its Impl subclass calls after
 * mapping the layout.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchAlbumBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout coverFrame;
  @NonNull
  public final TextView playCountIconView;
  @NonNull
  public final TextView playCountView;
  @NonNull
  public final FrameLayout tagFrame;
  @NonNull
  public final TextView titleView;

  /**
   * Arguments come in constructor order (coverFrame, tagFrame, titleView, playCountIconView,
   * playCountView), not field order. The 0 passed up means no observable fields are tracked.
   */
  public ItemSearchAlbumBinding(DataBindingComponent component, View view, FrameLayout coverFrame, FrameLayout tagFrame, TextView titleView, TextView playCountIconView, TextView playCountView) {
    super((Object) component, view, 0);
    this.coverFrame = coverFrame;
    this.tagFrame = tagFrame;
    this.titleView = titleView;
    this.playCountIconView = playCountIconView;
    this.playCountView = playCountView;
  }
}
