/*
 * Declares the hook that injects dependencies into a UserAgreementActivity.
 */
package com.ximalaya.ting.app.ui.agreement;

public interface UserAgreementActivity_GeneratedInjector {
  void injectUserAgreementActivity(UserAgreementActivity appActivity);
}
