/*
 * Registers AlbumDetailViewModel with Dagger multibindings. BindsModule puts the instance into a
 * map of ViewModel, keyed by the class's fully qualified name. KeyModule adds that same name to a
 * set of strings.
 */
package com.ximalaya.ting.app.ui.album.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AlbumDetailViewModel_HiltModules {
  private AlbumDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel")
    public abstract ViewModel binds(AlbumDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel";
    }
  }
}
