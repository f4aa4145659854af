/*
 * Declares the single method by which Hilt injects MainActivity's fields.
 */
package com.ximalaya.ting.app.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
