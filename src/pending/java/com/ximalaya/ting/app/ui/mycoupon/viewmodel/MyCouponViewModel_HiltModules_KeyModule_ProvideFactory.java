/*
 * Exposes KeyModule.provide as a stateless Factory<String>. get() and the static provide both
 * return the coupon view model key after Dagger's non-null check. create always hands back one
 * shared instance.
 */
package com.ximalaya.ting.app.ui.mycoupon.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyCouponViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyCouponViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws instead of letting a null key through.
    return Preconditions.checkNotNullFromProvides(MyCouponViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder builds the shared factory only when create first touches it, and class
   * initialization runs it once.
   */
  private static final class InstanceHolder {
    private static final MyCouponViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyCouponViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
