/*
 * Declares one method that takes a PlayerActivity and injects its dependencies.
 */
package com.ximalaya.ting.app.ui.player.view;

public interface PlayerActivity_GeneratedInjector {
  void injectPlayerActivity(PlayerActivity playerActivity);
}
