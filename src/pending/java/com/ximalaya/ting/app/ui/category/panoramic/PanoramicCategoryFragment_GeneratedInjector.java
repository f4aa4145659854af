/*
 * Declares the method Hilt calls to inject dependencies into a PanoramicCategoryFragment.
 */
package com.ximalaya.ting.app.ui.category.panoramic;

public interface PanoramicCategoryFragment_GeneratedInjector {
  void injectPanoramicCategoryFragment(PanoramicCategoryFragment panoramicCategoryFragment);
}
