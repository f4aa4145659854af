/*
 * Declares the single method through which RadioCategoryActivity receives its injected members.
 */
package com.ximalaya.ting.app.ui.main.radio;

public interface RadioCategoryActivity_GeneratedInjector {
  void injectRadioCategoryActivity(RadioCategoryActivity radioCategoryActivity);
}
