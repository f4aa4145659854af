/*
 * Declares the one method through which Hilt injects LoginDialogFragment's fields.
 */
package com.ximalaya.ting.app.ui.login.view;

public interface LoginDialogFragment_GeneratedInjector {
  void injectLoginDialogFragment(LoginDialogFragment loginDialogFragment);
}
