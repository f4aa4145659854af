/*
 * Exposes KeyModule's class-name string as a Dagger Factory. create hands back one shared instance
 * held in a holder class that the JVM initializes lazily. provide runs the module's value through
 * a non-null check before returning it.
 */
package com.ximalaya.ting.app.ui.listenlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListenListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ListenListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ListenListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ListenListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ListenListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
