/*
 * Gives typed access to the item_guess_like_v layout, a LinearLayout root with a
 * MultipleShapeableImageView cover and a name TextView. inflate creates the tree, and bind finds
 * both children by id, throwing on the first that is missing.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;
import com.ximalaya.ting.app.widget.MultipleShapeableImageView;

public final class ItemGuessLikeVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view of another class under iv_album_cover throws ClassCastException when assigned.
   */
  @NonNull
  public final MultipleShapeableImageView ivAlbumCover;

  @NonNull
  public final TextView tvAlbumName;

  private ItemGuessLikeVBinding(@NonNull LinearLayout rootView, @NonNull MultipleShapeableImageView ivAlbumCover, @NonNull TextView tvAlbumName) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumName = tvAlbumName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuessLikeVBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuessLikeVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_guess_like_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuessLikeVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // The cover is checked first. If only tv_album_name is absent, the second check breaks with
    // that id.
    missingId: {
      id = R.id.iv_album_cover;
      MultipleShapeableImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }
      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }
      // Casting fails with ClassCastException unless the root is a LinearLayout.
      return new ItemGuessLikeVBinding((LinearLayout) rootView, ivAlbumCover, tvAlbumName);
    }
    // Reached only via break, with id on the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
