/*
 * Registers RecentlyListenViewModel with Dagger multibindings. BindsModule puts the view model
 * into a ViewModel map keyed by its fully qualified class name. KeyModule adds that same name to a
 * set of strings.
 */
package com.ximalaya.ting.app.ui.recently;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RecentlyListenViewModel_HiltModules {
  private RecentlyListenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string KeyModule.provide returns exactly, or the map entry and the
     * set entry will not line up.
     */
    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.recently.RecentlyListenViewModel")
    public abstract ViewModel binds(RecentlyListenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.recently.RecentlyListenViewModel";
    }
  }
}
