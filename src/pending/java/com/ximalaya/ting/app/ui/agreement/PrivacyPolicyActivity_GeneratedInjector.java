/*
 * Declares the hook that injects dependencies into a PrivacyPolicyActivity.
 */
package com.ximalaya.ting.app.ui.agreement;

public interface PrivacyPolicyActivity_GeneratedInjector {
  void injectPrivacyPolicyActivity(PrivacyPolicyActivity appActivity);
}
