/*
 * Registers UpdateViewModel with Hilt's view model support. BindsModule puts the view model into a
 * ViewModel map keyed by its class name, and KeyModule adds that same name to a string set. The
 * two strings are identical, so renaming the class means changing both together.
 */
package com.ximalaya.ting.app.manager.update.view;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UpdateViewModel_HiltModules {
  private UpdateViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.manager.update.view.UpdateViewModel")
    public abstract ViewModel binds(UpdateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.manager.update.view.UpdateViewModel";
    }
  }
}
