/*
 * Registers ListenListViewModel with Hilt's view model support through two modules. BindsModule
 * puts the view model into a ViewModel map under its class name. KeyModule adds the same class
 * name to a set of strings.
 */
package com.ximalaya.ting.app.ui.listenlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ListenListViewModel_HiltModules {
  private ListenListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.listenlist.ListenListViewModel")
    public abstract ViewModel binds(ListenListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule so both bindings name the same class.
      return "com.ximalaya.ting.app.ui.listenlist.ListenListViewModel";
    }
  }
}
