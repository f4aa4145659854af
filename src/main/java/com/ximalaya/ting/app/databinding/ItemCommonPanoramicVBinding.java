/*
 * Gives typed access to the item_common_panoramic_v layout. Its LinearLayout root holds a
 * ShapeableImageView cover, a title TextView, a plain background View and two ImageViews. inflate
 * creates the tree, and bind finds the five children by id or throws on the first absent one. It
 * has the same fields as ItemCommonPanoramicHBinding.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.ximalaya.ting.app.R;

public final class ItemCommonPanoramicVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivAlbumCover;

  @NonNull
  public final TextView tvAlbumTitle;

  /**
   * Declared as View, so the lookup accepts any view class with this id.
   */
  @NonNull
  public final View viewPanoramicTypeBg;

  @NonNull
  public final ImageView ivPanoramicType;

  /**
   * Must be an ImageView even though its name starts with tv. Any other class throws
   * ClassCastException when assigned.
   */
  @NonNull
  public final ImageView tvPermissionIcon;

  private ItemCommonPanoramicVBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ivAlbumCover, @NonNull TextView tvAlbumTitle, @NonNull View viewPanoramicTypeBg, @NonNull ImageView ivPanoramicType, @NonNull ImageView tvPermissionIcon) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumTitle = tvAlbumTitle;
    this.viewPanoramicTypeBg = viewPanoramicTypeBg;
    this.ivPanoramicType = ivPanoramicType;
    this.tvPermissionIcon = tvPermissionIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonPanoramicVBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonPanoramicVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_common_panoramic_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonPanoramicVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Checked in the order cover, title, background, type icon, permission icon. If the cover is
    // missing, nothing else is looked up and the error names iv_album_cover.
    missingId: {
      id = R.id.iv_album_cover;
      ShapeableImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }
      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }
      id = R.id.view_panoramic_type_bg;
      View viewPanoramicTypeBg = ViewBindings.findChildViewById(rootView, id);
      if (viewPanoramicTypeBg == null) {
        break missingId;
      }
      id = R.id.iv_panoramic_type;
      ImageView ivPanoramicType = ViewBindings.findChildViewById(rootView, id);
      if (ivPanoramicType == null) {
        break missingId;
      }
      id = R.id.tv_permission_icon;
      ImageView tvPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionIcon == null) {
        break missingId;
      }
      // The root cast throws ClassCastException unless the root is a LinearLayout.
      return new ItemCommonPanoramicVBinding((LinearLayout) rootView, ivAlbumCover, tvAlbumTitle, viewPanoramicTypeBg, ivPanoramicType, tvPermissionIcon);
    }
    // Reached only by break. It reports the first missing id by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
