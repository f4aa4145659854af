/*
 * Registers LoginViewModel with Hilt's view model support. BindsModule places the view model into
 * a ViewModel map keyed by its class name. KeyModule contributes that same class name to a set of
 * strings.
 */
package com.ximalaya.ting.app.ui.login.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept equal to the StringKey in BindsModule so that both bindings refer to one class.
      return "com.ximalaya.ting.app.ui.login.viewmodel.LoginViewModel";
    }
  }
}
