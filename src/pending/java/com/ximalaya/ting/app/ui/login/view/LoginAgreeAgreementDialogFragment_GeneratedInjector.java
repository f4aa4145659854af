/*
 * Declares the single method Hilt uses to inject a LoginAgreeAgreementDialogFragment's fields.
 */
package com.ximalaya.ting.app.ui.login.view;

public interface LoginAgreeAgreementDialogFragment_GeneratedInjector {
  void injectLoginAgreeAgreementDialogFragment(LoginAgreeAgreementDialogFragment loginAgreeAgreementDialogFragment);
}
