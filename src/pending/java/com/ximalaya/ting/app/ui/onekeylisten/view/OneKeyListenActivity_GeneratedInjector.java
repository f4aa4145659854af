/*
 * Declares one method that takes a OneKeyListenActivity and injects its dependencies.
 */
package com.ximalaya.ting.app.ui.onekeylisten.view;

public interface OneKeyListenActivity_GeneratedInjector {
  void injectOneKeyListenActivity(OneKeyListenActivity oneKeyListenActivity);
}
