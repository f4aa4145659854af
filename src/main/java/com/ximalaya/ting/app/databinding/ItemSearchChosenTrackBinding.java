/*
 * Abstract binding holding four views that a subclass constructor supplies: the cover FrameLayout
 * and TextViews for play count, play-count icon and title. The constructor stores each one in a
 * final field and passes 0 to ViewDataBinding as the number of observed local fields.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchChosenTrackBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvPlayCountIcon;

  @NonNull
  public final TextView tvTitle;

  public ItemSearchChosenTrackBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout flCover, TextView tvPlayCount, TextView tvPlayCountIcon, TextView tvTitle) {
    super((Object) _bindingComponent, _root, 0);
    this.flCover = flCover;
    this.tvPlayCount = tvPlayCount;
    this.tvPlayCountIcon = tvPlayCountIcon;
    this.tvTitle = tvTitle;
  }
}
