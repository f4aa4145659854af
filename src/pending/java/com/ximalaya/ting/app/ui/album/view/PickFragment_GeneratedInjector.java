/*
 * Declares the one method through which the dependency graph fills the injected members of the
 * PickFragment passed in.
 */
package com.ximalaya.ting.app.ui.album.view;

public interface PickFragment_GeneratedInjector {
  void injectPickFragment(PickFragment pickFragment);
}
