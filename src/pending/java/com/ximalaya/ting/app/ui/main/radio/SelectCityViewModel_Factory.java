/*
 * Creates SelectCityViewModel with its no-argument constructor. It then sets mRepository through
 * SelectCityViewModel_MembersInjector, using a SelectCityRepository drawn from the stored
 * provider.
 */
package com.ximalaya.ting.app.ui.main.radio;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectCityViewModel_Factory implements Factory<SelectCityViewModel> {
  private final Provider<SelectCityRepository> mRepositoryProvider;

  public SelectCityViewModel_Factory(Provider<SelectCityRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public SelectCityViewModel get() {
    SelectCityViewModel instance = newInstance();
    // The repository is assigned after construction, so SelectCityViewModel's constructor cannot
    // rely on it. Each get asks the provider again.
    SelectCityViewModel_MembersInjector.injectMRepository(instance, mRepositoryProvider.get());
    return instance;
  }

  public static SelectCityViewModel_Factory create(
      Provider<SelectCityRepository> mRepositoryProvider) {
    return new SelectCityViewModel_Factory(mRepositoryProvider);
  }

  public static SelectCityViewModel newInstance() {
    return new SelectCityViewModel();
  }
}
