/*
 * Wraps KeyModule.provide() as a Dagger Factory of String. get() and the static provide() return
 * the Panoramic view model's key once it passes a non-null check. create() returns one shared
 * instance, made when InstanceHolder is first loaded.
 */
package com.ximalaya.ting.app.ui.panoramic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PanoramicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PanoramicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PanoramicViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PanoramicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PanoramicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
