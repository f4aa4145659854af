/*
 * Declares the method Hilt calls to inject dependencies into a MasterCategoryFragment.
 */
package com.ximalaya.ting.app.ui.category.master;

public interface MasterCategoryFragment_GeneratedInjector {
  void injectMasterCategoryFragment(MasterCategoryFragment masterCategoryFragment);
}
