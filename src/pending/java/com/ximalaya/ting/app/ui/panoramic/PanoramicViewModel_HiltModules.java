/*
 * Adds PanoramicViewModel to Dagger multibindings, keyed by its fully qualified class name.
 * KeyModule contributes that name to a set of strings. BindsModule maps the same string to the
 * view model in a ViewModel map.
 */
package com.ximalaya.ting.app.ui.panoramic;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PanoramicViewModel_HiltModules {
  private PanoramicViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {

      // This has to stay identical to the StringKey on binds below, since both must name the same
      // view model.
      return "com.ximalaya.ting.app.ui.panoramic.PanoramicViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.panoramic.PanoramicViewModel")
    public abstract ViewModel binds(PanoramicViewModel viewModel);
  }
}
