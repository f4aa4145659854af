/*
 * Exposes KeyModule's view-model name as a Dagger Factory of String. provide rejects a null result
 * through checkNotNullFromProvides, and create always returns one shared instance.
 */
package com.ximalaya.ting.app.ui.recently;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentlyListenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecentlyListenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RecentlyListenViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized on the first call to create. JVM class initialization builds
   * INSTANCE once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final RecentlyListenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecentlyListenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
