/*
 * Registers RankDetailViewModel with Dagger multibindings. BindsModule adds it to a ViewModel map
 * under its fully qualified class name, and KeyModule adds that same name to a String set.
 */
package com.ximalaya.ting.app.ui.rank.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RankDetailViewModel_HiltModules {
  private RankDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.rank.detail.RankDetailViewModel")
    public abstract ViewModel binds(RankDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey in BindsModule exactly, because this string is the only link
      // between the set entry and the map entry.
      return "com.ximalaya.ting.app.ui.rank.detail.RankDetailViewModel";
    }
  }
}
