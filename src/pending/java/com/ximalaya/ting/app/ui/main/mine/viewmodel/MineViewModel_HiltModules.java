/*
 * Registers MineViewModel with Hilt's ViewModel support. BindsModule places the instance in a
 * string-keyed ViewModel map. KeyModule adds the same key string to a set.
 */
package com.ximalaya.ting.app.ui.main.mine.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MineViewModel_HiltModules {
  private MineViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key here and the string returned by KeyModule.provide are the same fully qualified
     * class name, so keep them identical when either changes.
     */
    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel")
    public abstract ViewModel binds(MineViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.main.mine.viewmodel.MineViewModel";
    }
  }
}
