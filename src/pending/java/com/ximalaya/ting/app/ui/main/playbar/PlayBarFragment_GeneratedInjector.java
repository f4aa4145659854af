/*
 * Declares the single method through which PlayBarFragment receives its injected members.
 */
package com.ximalaya.ting.app.ui.main.playbar;

public interface PlayBarFragment_GeneratedInjector {
  void injectPlayBarFragment(PlayBarFragment playBarFragment);
}
