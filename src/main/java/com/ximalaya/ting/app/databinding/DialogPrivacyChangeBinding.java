/*
 * Binds layout dialog_privacy_change, whose LinearLayout root must contain three TextViews with
 * ids tv_agreement, tv_agree and tv_cancel. inflate hands the new tree to bind. bind resolves
 * those ids in order and throws a NullPointerException naming the first one it cannot find;
 * otherwise it returns a binding with all three views set.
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

public final class DialogPrivacyChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvCancel;

  private DialogPrivacyChangeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAgreement, @NonNull TextView tvAgree, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvAgreement = tvAgreement;
    this.tvAgree = tvAgree;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Since attachToRoot is false, parent supplies only layout parameters. When attachToParent is
    // true, the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyChangeBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // The labeled block gives every failed lookup one exit, with id still set to the view that was
    // missing.
    missingId: {
      id = R.id.tv_agreement;
      // The generic lookup is cast to TextView here, so another view type under this id throws
      // ClassCastException instead of breaking.
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }
      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }
      // All three lookups succeeded by this point; a root other than LinearLayout throws
      // ClassCastException at this cast.
      return new DialogPrivacyChangeBinding((LinearLayout) rootView, tvAgreement, tvAgree, tvCancel);
    }
    // The error message carries the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
