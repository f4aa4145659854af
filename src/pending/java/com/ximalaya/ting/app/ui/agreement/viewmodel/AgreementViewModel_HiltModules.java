/*
 * Registers AgreementViewModel with Hilt's view model support. BindsModule puts the view model
 * into a ViewModel map under its class name, and KeyModule contributes that same name to a string
 * set. The two strings are identical, so renaming or moving the class means updating both.
 */
package com.ximalaya.ting.app.ui.agreement.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AgreementViewModel_HiltModules {
  private AgreementViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ximalaya.ting.app.ui.agreement.viewmodel.AgreementViewModel")
    public abstract ViewModel binds(AgreementViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ximalaya.ting.app.ui.agreement.viewmodel.AgreementViewModel";
    }
  }
}
