/*
 * Registers MyCouponViewModel with Dagger multibindings under its fully qualified class name.
 * BindsModule puts the view model into a String-keyed map of ViewModel. KeyModule adds the same
 * string to a set of keys, so the two entries pair up by that text.
 */
package com.ximalaya.ting.app.ui.mycoupon.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyCouponViewModel_HiltModules {
  private MyCouponViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.mycoupon.viewmodel.MyCouponViewModel")
    public abstract ViewModel binds(MyCouponViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.mycoupon.viewmodel.MyCouponViewModel";
    }
  }
}
