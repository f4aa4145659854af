/*
 * Registers OneKeyListenViewModel with Dagger multibindings, using its fully qualified class name
 * as the key. KeyModule adds that name to a set of strings. BindsModule puts the view model into a
 * map of ViewModel under the same string.
 */
package com.ximalaya.ting.app.ui.onekeylisten.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OneKeyListenViewModel_HiltModules {
  private OneKeyListenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {

      // This must equal the StringKey in BindsModule character for character, because both entries
      // name the same view model.
      return "com.ximalaya.ting.app.ui.onekeylisten.viewmodel.OneKeyListenViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.onekeylisten.viewmodel.OneKeyListenViewModel")
    public abstract ViewModel binds(OneKeyListenViewModel viewModel);
  }
}
