/*
 * Registers SearchViewModel with Dagger multibindings. BindsModule places the view model in a
 * ViewModel map under its fully qualified class name, and KeyModule contributes the same name to a
 * set of strings.
 */
package com.ximalaya.ting.app.ui.search.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchViewModel_HiltModules {
  private SearchViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * If this key and the string from KeyModule.provide differ, the view model's map entry and its
     * set entry will no longer correspond.
     */
    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModel")
    public abstract ViewModel binds(SearchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModel";
    }
  }
}
