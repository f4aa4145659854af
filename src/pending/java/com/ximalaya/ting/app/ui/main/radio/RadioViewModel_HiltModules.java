/*
 * Registers RadioViewModel with Hilt's ViewModel support. One module binds it into a string-keyed
 * ViewModel map, and the other contributes the same key to a string set.
 */
package com.ximalaya.ting.app.ui.main.radio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RadioViewModel_HiltModules {
  private RadioViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string returned by KeyModule.provide are both the fully qualified class
     * name, so they must be changed together.
     */
    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.main.radio.RadioViewModel")
    public abstract ViewModel binds(RadioViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.main.radio.RadioViewModel";
    }
  }
}
