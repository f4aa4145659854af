/*
 * Exposes KeyModule.provide() as a Dagger Factory of String. get() and the static provide() both
 * return the view model's class-name key after a non-null check. create() always returns the one
 * instance held by InstanceHolder, which is built when that holder is first used.
 */
package com.ximalaya.ting.app.ui.onekeylisten.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneKeyListenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OneKeyListenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OneKeyListenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OneKeyListenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OneKeyListenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
