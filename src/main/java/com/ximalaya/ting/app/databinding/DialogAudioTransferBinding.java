/*
 * Binds a dialog layout with six required children: a close image, a device name, a device icon,
 * an action text view, a plain view with id root, and a title. bind looks them up in that order
 * under the LinearLayout root. It throws a NullPointerException naming the first missing id.
 * inflate feeds bind once it has created the tree.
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
import com.ximalaya.ting.app.R;

public final class DialogAudioTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView btnAction;

  /**
   * Found by the id root among the views under rootView, not rootView itself. It is therefore a
   * different view from the one getRoot returns.
   */
  @NonNull
  public final View root;

  @NonNull
  public final TextView tvTitle;

  private DialogAudioTransferBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvDeviceName, @NonNull ImageView ivDeviceIcon, @NonNull TextView btnAction, @NonNull View root, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDeviceName = tvDeviceName;
    this.ivDeviceIcon = ivDeviceIcon;
    this.btnAction = btnAction;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. The addView below attaches the tree instead and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_audio_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioTransferBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // The label lets any failed lookup jump past the return straight to the error path, with id
    // left at the failing view.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }
      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }
      id = R.id.root;
      // Unlike the other lookups, this one accepts any View type, so it can fail only by being
      // absent, never through a ClassCastException.
      View root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Arguments must follow the constructor's parameter order. Swapping the TextViews or the two
      // ImageViews would still compile but would bind the wrong views.
      return new DialogAudioTransferBinding((LinearLayout) rootView, ivClose, tvDeviceName, ivDeviceIcon, btnAction, root, tvTitle);
    }
    // Reached only through a break; getResourceName yields the package-qualified name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
