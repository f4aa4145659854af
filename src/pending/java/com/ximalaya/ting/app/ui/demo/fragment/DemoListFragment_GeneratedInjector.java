/*
 * Declares one method that injects dependencies into a given DemoListFragment.
 */
package com.ximalaya.ting.app.ui.demo.fragment;

public interface DemoListFragment_GeneratedInjector {
  void injectDemoListFragment(DemoListFragment demoListFragment);
}
