/*
 * Dagger Factory for the RankGroupViewModel key string. get() and the static provide() both return
 * KeyModule.provide() after a null check, and create() hands out one shared factory.
 */
package com.ximalaya.ting.app.ui.rank.group;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RankGroupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RankGroupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(RankGroupViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder on first use of create(), so the single instance is built
   * lazily without explicit locking.
   */
  private static final class InstanceHolder {
    private static final RankGroupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RankGroupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
