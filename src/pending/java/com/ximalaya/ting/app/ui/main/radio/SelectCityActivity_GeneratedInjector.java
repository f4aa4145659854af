/*
 * Declares the single method through which SelectCityActivity receives its injected members.
 */
package com.ximalaya.ting.app.ui.main.radio;

public interface SelectCityActivity_GeneratedInjector {
  void injectSelectCityActivity(SelectCityActivity selectCityActivity);
}
