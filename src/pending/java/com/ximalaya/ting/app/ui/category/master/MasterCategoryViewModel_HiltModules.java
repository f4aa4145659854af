/*
 * Registers MasterCategoryViewModel with Hilt through two Dagger modules. BindsModule places the
 * view model in a map of ViewModel under a class-name string key. KeyModule contributes that same
 * string to a set, recording that the map holds an entry for it.
 */
package com.ximalaya.ting.app.ui.category.master;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MasterCategoryViewModel_HiltModules {
  private MasterCategoryViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.category.master.MasterCategoryViewModel")
    public abstract ViewModel binds(MasterCategoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to equal the StringKey on binds exactly; a mismatch leaves a set entry that finds
      // nothing in the map.
      return "com.ximalaya.ting.app.ui.category.master.MasterCategoryViewModel";
    }
  }
}
