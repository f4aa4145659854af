/*
 * Adapts KeyModule.provide into a Factory<String> with no fields. Both get() and the static
 * provide return the listen-history view model key after Dagger's non-null check. create returns
 * the single shared instance from the holder.
 */
package com.ximalaya.ting.app.ui.mylisten.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyListenHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyListenHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result here raises an exception rather than adding null to the key set.
    return Preconditions.checkNotNullFromProvides(MyListenHistoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays creating the factory until create is first called, and class
   * initialization guarantees a single instance.
   */
  private static final class InstanceHolder {
    private static final MyListenHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyListenHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
