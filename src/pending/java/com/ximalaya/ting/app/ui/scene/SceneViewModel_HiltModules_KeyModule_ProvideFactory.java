/*
 * Wraps SceneViewModel_HiltModules.KeyModule.provide as a Dagger Factory of String. A null result
 * is rejected, and create hands back a single shared instance.
 */
package com.ximalaya.ting.app.ui.scene;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SceneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SceneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SceneViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays building INSTANCE until create first reads it. JVM class
   * initialization guarantees it is built only once.
   */
  private static final class InstanceHolder {
    private static final SceneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SceneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
