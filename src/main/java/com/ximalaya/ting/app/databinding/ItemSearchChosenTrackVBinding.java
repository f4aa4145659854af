/*
 * Abstract binding that keeps four views given by a subclass: a cover FrameLayout and three
 * TextViews for the play count, its icon and the title. Each is stored as a final field, and
 * ViewDataBinding receives 0 as the count of observed local fields.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchChosenTrackVBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvPlayCountIcon;

  @NonNull
  public final TextView tvTitle;

  public ItemSearchChosenTrackVBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout flCover, TextView tvPlayCount, TextView tvPlayCountIcon, TextView tvTitle) {
    super((Object) _bindingComponent, _root, 0);
    this.flCover = flCover;
    this.tvPlayCount = tvPlayCount;
    this.tvPlayCountIcon = tvPlayCountIcon;
    this.tvTitle = tvTitle;
  }
}
