/*
 * Declares one method that takes a PlayerFragment and injects its dependencies.
 */
package com.ximalaya.ting.app.ui.player.view;

public interface PlayerFragment_GeneratedInjector {
  void injectPlayerFragment(PlayerFragment playerFragment);
}
