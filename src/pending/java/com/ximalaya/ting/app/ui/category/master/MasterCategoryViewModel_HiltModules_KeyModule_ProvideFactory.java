/*
 * Dagger factory for the key string that MasterCategoryViewModel_HiltModules.KeyModule adds to the
 * set. Both get and the static provide return that string, and create shares one instance.
 */
package com.ximalaya.ting.app.ui.category.master;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MasterCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MasterCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null never reaches
    // the set.
    return Preconditions.checkNotNullFromProvides(MasterCategoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MasterCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MasterCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
