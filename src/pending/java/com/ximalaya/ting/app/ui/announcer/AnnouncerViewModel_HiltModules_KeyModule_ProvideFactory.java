/*
 * Serves the AnnouncerViewModel key string as a Dagger Factory. get() and provide() both return
 * KeyModule.provide(), and checkNotNullFromProvides fails on a null. create() reuses one instance.
 */
package com.ximalaya.ting.app.ui.announcer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnnouncerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AnnouncerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AnnouncerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is built the first time create() loads this holder class, and the JVM guarantees
   * that happens exactly once.
   */
  private static final class InstanceHolder {
    private static final AnnouncerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnnouncerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
