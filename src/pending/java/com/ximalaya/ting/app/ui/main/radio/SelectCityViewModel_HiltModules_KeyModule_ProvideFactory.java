/*
 * Hands Dagger the SelectCityViewModel key string by delegating to KeyModule.provide and rejecting
 * a null result. It uses one shared factory instance.
 */
package com.ximalaya.ting.app.ui.main.radio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectCityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectCityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if provide returns null instead of
    // the key string.
    return Preconditions.checkNotNullFromProvides(SelectCityViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: this instance is created once, when create first loads the class, and then
   * reused.
   */
  private static final class InstanceHolder {
    private static final SelectCityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectCityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
