/*
 * Declares one method that injects dependencies into a given DemoListActivity.
 */
package com.ximalaya.ting.app.ui.demo.activity;

public interface DemoListActivity_GeneratedInjector {
  void injectDemoListActivity(DemoListActivity demoListActivity);
}
