/*
 * Declares the single method through which CommonFragment receives its injected members.
 */
package com.ximalaya.ting.app.ui.main.common;

public interface CommonFragment_GeneratedInjector {
  void injectCommonFragment(CommonFragment commonFragment);
}
