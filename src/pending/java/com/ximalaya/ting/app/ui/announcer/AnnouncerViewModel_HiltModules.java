/*
 * Registers AnnouncerViewModel with Dagger multibindings. BindsModule adds the instance to a map
 * of ViewModel keyed by its fully qualified class name. KeyModule contributes that same name to a
 * set of strings.
 */
package com.ximalaya.ting.app.ui.announcer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AnnouncerViewModel_HiltModules {
  private AnnouncerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.announcer.AnnouncerViewModel")
    public abstract ViewModel binds(AnnouncerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.announcer.AnnouncerViewModel";
    }
  }
}
