/*
 * Registers MyListenHistoryViewModel with Dagger multibindings under its fully qualified class
 * name. BindsModule contributes the view model to a String-keyed map of ViewModel. KeyModule
 * contributes the same string to a set, so the set lists the keys present in the map.
 */
package com.ximalaya.ting.app.ui.mylisten.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyListenHistoryViewModel_HiltModules {
  private MyListenHistoryViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key equal to the string KeyModule.provide returns; any drift splits the map key
     * from the set entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.mylisten.viewmodel.MyListenHistoryViewModel")
    public abstract ViewModel binds(MyListenHistoryViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.mylisten.viewmodel.MyListenHistoryViewModel";
    }
  }
}
