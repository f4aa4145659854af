/*
 * Implements ViewBinding through one getRoot method, with no view fields and no inflate or bind
 * factories of its own.
 */
package com.ximalaya.ting.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLoginAgreeAgreementBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }


}
