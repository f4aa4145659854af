/*
 * Binds the RN debug settings layout and exposes seven views under a LinearLayout root: a
 * ScrollView, two EditTexts, a CheckBox, a TextView and two views typed as plain View. bind is the
 * only place these views are searched for, in a fixed order, and it throws on the first missing
 * id. An instance therefore always carries non-null fields. Callers can read and write text and
 * toggle state through the fields directly.
 */
package com.ximalaya.ting.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ximalaya.ting.app.R;

public final class ActivityRnDebugSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final EditText rnDebugIp;

  @NonNull
  public final EditText rnDebugBundle;

  @NonNull
  public final CheckBox rnDebugLogToggle;

  @NonNull
  public final TextView tvVersionDebug;

  @NonNull
  public final View rnDebugToTest;

  @NonNull
  public final View rnDebugBack;

  private ActivityRnDebugSettingsBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollview, @NonNull EditText rnDebugIp, @NonNull EditText rnDebugBundle, @NonNull CheckBox rnDebugLogToggle, @NonNull TextView tvVersionDebug, @NonNull View rnDebugToTest, @NonNull View rnDebugBack) {
    this.rootView = rootView;
    this.scrollview = scrollview;
    this.rnDebugIp = rnDebugIp;
    this.rnDebugBundle = rnDebugBundle;
    this.rnDebugLogToggle = rnDebugLogToggle;
    this.tvVersionDebug = tvVersionDebug;
    this.rnDebugToTest = rnDebugToTest;
    this.rnDebugBack = rnDebugBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRnDebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRnDebugSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left out of the inflater call so that it returns the layout root. addView
    // attaches the root when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_rn_debug_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRnDebugSettingsBinding bind(@NonNull View rootView) {
    // The view with the following id was not found in the layout.
    int id;
    // A break at any lookup skips the rest. For example, a missing rn_debug_log_toggle leaves the
    // ScrollView and both EditTexts found, skips the last three searches, and names
    // rn_debug_log_toggle in the message.
    missingId: {
      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }
      id = R.id.rn_debug_ip;
      EditText rnDebugIp = ViewBindings.findChildViewById(rootView, id);
      if (rnDebugIp == null) {
        break missingId;
      }
      id = R.id.rn_debug_bundle;
      EditText rnDebugBundle = ViewBindings.findChildViewById(rootView, id);
      if (rnDebugBundle == null) {
        break missingId;
      }
      id = R.id.rn_debug_log_toggle;
      CheckBox rnDebugLogToggle = ViewBindings.findChildViewById(rootView, id);
      if (rnDebugLogToggle == null) {
        break missingId;
      }
      id = R.id.tv_version_debug;
      TextView tvVersionDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDebug == null) {
        break missingId;
      }
      // rnDebugToTest and rnDebugBack are typed as plain View, so only their id is checked, not
      // their widget class.
      id = R.id.rn_debug_to_test;
      View rnDebugToTest = ViewBindings.findChildViewById(rootView, id);
      if (rnDebugToTest == null) {
        break missingId;
      }
      id = R.id.rn_debug_back;
      View rnDebugBack = ViewBindings.findChildViewById(rootView, id);
      if (rnDebugBack == null) {
        break missingId;
      }
      // The two EditTexts share a type, as do the two plain Views. Their argument order must
      // follow the constructor's parameters, or values would land in the wrong fields without any
      // error.
      return new ActivityRnDebugSettingsBinding((LinearLayout) rootView, scrollview, rnDebugIp, rnDebugBundle, rnDebugLogToggle, tvVersionDebug, rnDebugToTest, rnDebugBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
