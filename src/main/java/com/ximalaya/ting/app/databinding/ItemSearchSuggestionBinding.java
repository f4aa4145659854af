/*
 * Abstract holder for a divider and a text view, which subclasses supply at construction. The
 * ViewDataBinding base is told to track zero observable fields.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;

public abstract class ItemSearchSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextView textView;

  public ItemSearchSuggestionBinding(DataBindingComponent _bindingComponent, View _root,
      MaterialDivider divider, TextView textView) {
    // The Object cast selects the ViewDataBinding constructor that takes the component as an
    // Object.
    super((Object) _bindingComponent, _root, 0);
    this.divider = divider;
    this.textView = textView;
  }
}
