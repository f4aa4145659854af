/*
 * Declares the method Hilt calls to inject dependencies into a CategoryDetailFragment.
 */
package com.ximalaya.ting.app.ui.category.category;

public interface CategoryDetailFragment_GeneratedInjector {
  void injectCategoryDetailFragment(CategoryDetailFragment categoryDetailFragment);
}
