/*
 * Holds the views of one radio entry: the cover FrameLayout and the play-count, play-count-icon,
 * subtitle and title labels. It has a subtitle where the live bindings have tvAnnouncer. It
 * creates instances by inflating item_search_radio_v or by binding an existing view from that
 * layout, always with DataBindingUtil's default component.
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
 * What the data-binding compiler generates for item_search_radio_v: its views with ids and its variables.
 */
public abstract class ItemSearchRadioVBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flCover;

  @NonNull
  public final android.widget.TextView tvPlayCount;

  @NonNull
  public final android.widget.TextView tvPlayCountIcon;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.TextView tvTitle;

  protected ItemSearchRadioVBinding(Object _bindingComponent, View _root,
      android.widget.FrameLayout flCover,
      android.widget.TextView tvPlayCount,
      android.widget.TextView tvPlayCountIcon,
      android.widget.TextView tvSubtitle,
      android.widget.TextView tvTitle) {
    // Zero observed local fields; no variables are declared in this class.
    super(_bindingComponent, _root, 0);
    this.flCover = flCover;
    this.tvPlayCount = tvPlayCount;
    this.tvPlayCountIcon = tvPlayCountIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemSearchRadioVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root; when false, root only
    // contributes layout params for the inflated root view.
    return ViewDataBinding.<ItemSearchRadioVBinding>inflateInternal(inflater, R.layout.item_search_radio_v, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchRadioVBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the layout root gets no parent
    // layout params and stays unattached.
    return ViewDataBinding.<ItemSearchRadioVBinding>inflateInternal(inflater, R.layout.item_search_radio_v, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchRadioVBinding bind(@NonNull View view) {
    // The view must have been inflated from item_search_radio_v, because the cast relies on the
    // binding found for that layout id being this class.
    return (ItemSearchRadioVBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_search_radio_v);
  }
}
