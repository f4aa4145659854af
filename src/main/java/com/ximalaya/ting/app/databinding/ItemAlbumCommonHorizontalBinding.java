/*
 * Declares the data-binding holder for the item_album_common_horizontal layout, exposing a cover
 * image view and two text views as final fields. The static inflate and bind methods hand the
 * layout id to ViewDataBinding, which creates or wraps the views and returns the subclass instance
 * registered for that layout. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to the deprecated ones.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.widget.MultipleShapeableImageView;

public abstract class ItemAlbumCommonHorizontalBinding extends ViewDataBinding {
  @NonNull
  public final MultipleShapeableImageView ivAlbumCover;

  @NonNull
  public final TextView tvAlbumIntro;

  @NonNull
  public final TextView tvAlbumName;

  /**
   * Subclasses pass views they have already located in the tree; _localFieldCount is the number of
   * observed fields and goes to ViewDataBinding unchanged.
   */
  protected ItemAlbumCommonHorizontalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MultipleShapeableImageView ivAlbumCover, TextView tvAlbumIntro,
      TextView tvAlbumName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumIntro = tvAlbumIntro;
    this.tvAlbumName = tvAlbumName;
  }

  @NonNull
  public static ItemAlbumCommonHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumCommonHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step, so the returned object already
    // holds the three views.
    return ViewDataBinding.<ItemAlbumCommonHorizontalBinding>inflateInternal(inflater, R.layout.item_album_common_horizontal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAlbumCommonHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumCommonHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root gets no layout params from a container.
    return ViewDataBinding.<ItemAlbumCommonHorizontalBinding>inflateInternal(inflater, R.layout.item_album_common_horizontal, null, false, component);
  }

  public static ItemAlbumCommonHorizontalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAlbumCommonHorizontalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding class from this layout id, and the cast
    // narrows its result to this type.
    return (ItemAlbumCommonHorizontalBinding)bind(component, view, R.layout.item_album_common_horizontal);
  }
}
