/*
 * Declares the method Hilt calls to inject dependencies into a CategoryActivity.
 */
package com.ximalaya.ting.app.ui.category;

public interface CategoryActivity_GeneratedInjector {
  void injectCategoryActivity(CategoryActivity categoryActivity);
}
