/*
 * Dagger factory for the key string from VipCategoryViewModel_HiltModules.KeyModule. get and
 * provide return the same string, and create gives out a single shared instance.
 */
package com.ximalaya.ting.app.ui.category.top;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VipCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VipCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method yields null, so a null key never enters the set.
    return Preconditions.checkNotNullFromProvides(VipCategoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VipCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VipCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
