/*
 * Registers MyPurchaseViewModel with Dagger multibindings keyed by its fully qualified class name.
 * BindsModule binds the view model into a String-keyed map of ViewModel. KeyModule puts that
 * identical string into a set of keys, tying the set entry to the map entry.
 */
package com.ximalaya.ting.app.ui.mypurchase.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyPurchaseViewModel_HiltModules {
  private MyPurchaseViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key text must match KeyModule.provide's return value exactly, or the set and map refer
     * to different names.
     */
    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.mypurchase.viewmodel.MyPurchaseViewModel")
    public abstract ViewModel binds(MyPurchaseViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.mypurchase.viewmodel.MyPurchaseViewModel";
    }
  }
}
