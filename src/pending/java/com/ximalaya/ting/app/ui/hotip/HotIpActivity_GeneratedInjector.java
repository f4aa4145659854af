/*
 * Declares one method that injects dependencies into a given HotIpActivity.
 */
package com.ximalaya.ting.app.ui.hotip;

public interface HotIpActivity_GeneratedInjector {
  void injectHotIpActivity(HotIpActivity hotIpActivity);
}
