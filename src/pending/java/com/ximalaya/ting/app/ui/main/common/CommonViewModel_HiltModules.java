/*
 * Registers CommonViewModel with Hilt's ViewModel support through two modules. One binds the
 * instance into a string-keyed ViewModel map. The other adds the same key string to a set.
 */
package com.ximalaya.ting.app.ui.main.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommonViewModel_HiltModules {
  private CommonViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string returned by KeyModule.provide are the same fully qualified class
     * name, so change both together.
     */
    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.main.common.CommonViewModel")
    public abstract ViewModel binds(CommonViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.main.common.CommonViewModel";
    }
  }
}
