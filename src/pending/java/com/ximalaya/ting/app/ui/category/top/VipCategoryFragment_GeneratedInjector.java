/*
 * Declares the method Hilt calls to inject dependencies into a VipCategoryFragment.
 */
package com.ximalaya.ting.app.ui.category.top;

public interface VipCategoryFragment_GeneratedInjector {
  void injectVipCategoryFragment(VipCategoryFragment vipCategoryFragment);
}
