/*
 * Binds the base dialog layout: a LinearLayout root holding a content FrameLayout, a
 * ConstraintLayout area, a title text and a close image. inflate builds the tree and hands it to
 * bind. bind looks the four children up by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class DialogBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDialogContent;

  @NonNull
  public final ConstraintLayout clDialogArea;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final ImageView ivCloseBtn;

  private DialogBaseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flDialogContent, @NonNull ConstraintLayout clDialogArea, @NonNull TextView tvDialogTitle, @NonNull ImageView ivCloseBtn) {
    this.rootView = rootView;
    this.flDialogContent = flDialogContent;
    this.clDialogArea = clDialogArea;
    this.tvDialogTitle = tvDialogTitle;
    this.ivCloseBtn = ivCloseBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only shapes the layout parameters. The explicit
    // addView attaches the tree and requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // Lookups run in this order: content frame, dialog area, title, close button. When several
    // views are missing, the error names the earliest one.
    missingId: {
      id = R.id.fl_dialog_content;
      FrameLayout flDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (flDialogContent == null) {
        break missingId;
      }
      id = R.id.cl_dialog_area;
      // The generic lookup is cast to ConstraintLayout here, so a different container type under
      // cl_dialog_area throws ClassCastException rather than breaking.
      ConstraintLayout clDialogArea = ViewBindings.findChildViewById(rootView, id);
      if (clDialogArea == null) {
        break missingId;
      }
      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }
      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBtn == null) {
        break missingId;
      }
      // The root cast fails with ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new DialogBaseBinding((LinearLayout) rootView, flDialogContent, clDialogArea, tvDialogTitle, ivCloseBtn);
    }
    // getResourceName yields the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
