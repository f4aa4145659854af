/*
 * Registers MySubscriptionViewModel with Dagger multibindings under its fully qualified class
 * name. BindsModule adds the view model to a String-keyed map of ViewModel. KeyModule adds the
 * same string to a set of keys, so both multibindings share one identifier.
 */
package com.ximalaya.ting.app.ui.mysubscription.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MySubscriptionViewModel_HiltModules {
  private MySubscriptionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Changing this key without changing KeyModule.provide's string would leave the map entry and
     * the set entry out of step.
     */
    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.mysubscription.viewmodel.MySubscriptionViewModel")
    public abstract ViewModel binds(MySubscriptionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.mysubscription.viewmodel.MySubscriptionViewModel";
    }
  }
}
