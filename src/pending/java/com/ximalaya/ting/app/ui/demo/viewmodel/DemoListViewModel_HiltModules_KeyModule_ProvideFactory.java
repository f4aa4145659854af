/*
 * Supplies the DemoListViewModel key string to Dagger as a stateless factory that delegates to
 * KeyModule.provide and rejects a null result.
 */
package com.ximalaya.ting.app.ui.demo.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DemoListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DemoListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created when the holder class is first loaded, since the
    // factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(DemoListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DemoListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DemoListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
