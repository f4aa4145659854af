/*
 * Declares the hook that injects dependencies into a VipEquityInfoActivity.
 */
package com.ximalaya.ting.app.ui.agreement;

public interface VipEquityInfoActivity_GeneratedInjector {
  void injectVipEquityInfoActivity(VipEquityInfoActivity appActivity);
}
