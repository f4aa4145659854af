/*
 * Registers SelectCityViewModel with Hilt's ViewModel support. BindsModule maps the class-name key
 * to the instance in a ViewModel map. KeyModule adds the same key to a string set.
 */
package com.ximalaya.ting.app.ui.main.radio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectCityViewModel_HiltModules {
  private SelectCityViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must stay the same fully qualified class name that KeyModule.provide returns,
     * so edit both together.
     */
    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.main.radio.SelectCityViewModel")
    public abstract ViewModel binds(SelectCityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.main.radio.SelectCityViewModel";
    }
  }
}
