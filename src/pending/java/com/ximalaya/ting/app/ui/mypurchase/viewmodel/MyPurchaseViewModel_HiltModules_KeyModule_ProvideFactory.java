/*
 * Turns KeyModule.provide into a field-less Factory<String>. get() and the static provide both
 * return the purchase view model key after Dagger's non-null check. create returns one shared
 * instance held in a nested class.
 */
package com.ximalaya.ting.app.ui.mypurchase.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyPurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyPurchaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If provide ever returned null, this check would throw before the value reached the key set.
    return Preconditions.checkNotNullFromProvides(MyPurchaseViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialization of the holder, run on the first create call, builds the shared factory
   * exactly once.
   */
  private static final class InstanceHolder {
    private static final MyPurchaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyPurchaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
