/*
 * Presents KeyModule.provide as a Factory<String> with no state. get() and the static provide both
 * return the subscription view model key after Dagger's non-null check. create returns a single
 * shared instance from the nested holder.
 */
package com.ximalaya.ting.app.ui.mysubscription.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The precondition throws on a null key, so the key set cannot receive a null from this
    // binding.
    return Preconditions.checkNotNullFromProvides(MySubscriptionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded only when create first reads INSTANCE, so the factory is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final MySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
