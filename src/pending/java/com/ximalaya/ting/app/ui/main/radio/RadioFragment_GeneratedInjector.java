/*
 * Declares the single method through which RadioFragment receives its injected members.
 */
package com.ximalaya.ting.app.ui.main.radio;

public interface RadioFragment_GeneratedInjector {
  void injectRadioFragment(RadioFragment radioFragment);
}
