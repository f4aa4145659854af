/*
 * Writes a SelectCityRepository into SelectCityViewModel.mRepository. injectMembers pulls it from
 * the stored provider. The static injectMRepository takes it directly and is reused by
 * SelectCityViewModel_Factory.
 */
package com.ximalaya.ting.app.ui.main.radio;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCityViewModel_MembersInjector implements MembersInjector<SelectCityViewModel> {
  private final Provider<SelectCityRepository> mRepositoryProvider;

  public SelectCityViewModel_MembersInjector(
      Provider<SelectCityRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<SelectCityViewModel> create(
      Provider<SelectCityRepository> mRepositoryProvider) {
    return new SelectCityViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(SelectCityViewModel instance) {
    // Looks up the provider on each call, so separate injections may receive whatever instances
    // that binding produces.
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(SelectCityViewModel instance,
      SelectCityRepository mRepository) {
    // This is a direct field write with no null check, so mRepository must remain non-private and
    // in this package.
    instance.mRepository = mRepository;
  }
}
