/*
 * Holds two Dagger modules that register DemoListViewModel for Hilt. One binds the instance into a
 * map of ViewModel objects keyed by class name, and the other adds that same name to a set of
 * strings.
 */
package com.ximalaya.ting.app.ui.demo.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DemoListViewModel_HiltModules {
  /**
   * Private constructor: the class only groups the nested modules and is never instantiated.
   */
  private DemoListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must stay identical to the string KeyModule contributes, since both name the
     * same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.demo.viewmodel.DemoListViewModel")
    public abstract ViewModel binds(DemoListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.demo.viewmodel.DemoListViewModel";
    }
  }
}
