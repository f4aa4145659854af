/*
 * Declares the single method through which MineFragment receives its injected members.
 */
package com.ximalaya.ting.app.ui.main.mine.view;

public interface MineFragment_GeneratedInjector {
  void injectMineFragment(MineFragment mineFragment);
}
