/*
 * Exposes five child views of item_type_panoramic_album_v as final typed fields. inflate turns the
 * layout into a tree and passes its root to bind. bind searches each id in field order and builds
 * the binding if all are found; otherwise it throws naming the first missing id. getRoot returns
 * the root LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class ItemTypePanoramicAlbumVBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivModuleTitleIcon;

  @NonNull
  public final TextView tvModuleTitle;

  @NonNull
  public final TextView tvModuleMore;

  @NonNull
  public final RecyclerView rvModuleContent;

  @NonNull
  public final LinearLayout llEmptyView;

  /**
   * Only bind calls this, with views already checked for null.
   */
  private ItemTypePanoramicAlbumVBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivModuleTitleIcon, @NonNull TextView tvModuleTitle, @NonNull TextView tvModuleMore, @NonNull RecyclerView rvModuleContent, @NonNull LinearLayout llEmptyView) {
    this.rootView = rootView;
    this.ivModuleTitleIcon = ivModuleTitleIcon;
    this.tvModuleTitle = tvModuleTitle;
    this.tvModuleMore = tvModuleMore;
    this.rvModuleContent = rvModuleContent;
    this.llEmptyView = llEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypePanoramicAlbumVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypePanoramicAlbumVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params, while attachToRoot false keeps the returned view
    // the root itself. Attaching is a separate addView.
    View root = inflater.inflate(R.layout.item_type_panoramic_album_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypePanoramicAlbumVBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // A failed search breaks out with id still holding it. For example, a layout lacking
    // ll_empty_view passes four lookups and reports that last id.
    missingId: {
      id = R.id.iv_module_title_icon;
      ImageView ivModuleTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivModuleTitleIcon == null) {
        break missingId;
      }
      id = R.id.tv_module_title;
      TextView tvModuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleTitle == null) {
        break missingId;
      }
      id = R.id.tv_module_more;
      TextView tvModuleMore = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleMore == null) {
        break missingId;
      }
      id = R.id.rv_module_content;
      // A view under rv_module_content that is not a RecyclerView throws ClassCastException here,
      // not the missing-id exception.
      RecyclerView rvModuleContent = ViewBindings.findChildViewById(rootView, id);
      if (rvModuleContent == null) {
        break missingId;
      }
      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      // All five views were found; the root must be a LinearLayout.
      return new ItemTypePanoramicAlbumVBinding((LinearLayout) rootView, ivModuleTitleIcon, tvModuleTitle, tvModuleMore, rvModuleContent, llEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name. getResourceName throws NotFoundException itself for
    // an unknown id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
