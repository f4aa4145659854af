/*
 * Registers SceneViewModel with Dagger multibindings. BindsModule maps the fully qualified class
 * name to the view model in a ViewModel map, and KeyModule adds that same name to a string set.
 */
package com.ximalaya.ting.app.ui.scene;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SceneViewModel_HiltModules {
  private SceneViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string here and the one returned by KeyModule.provide must stay identical.
     */
    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.scene.SceneViewModel")
    public abstract ViewModel binds(SceneViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.scene.SceneViewModel";
    }
  }
}
