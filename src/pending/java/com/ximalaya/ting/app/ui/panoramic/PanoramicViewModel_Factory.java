/*
 * Produces PanoramicViewModel objects for Dagger using field injection. get() creates the view
 * model with its no-argument constructor, then sets its repository through
 * PanoramicViewModel_MembersInjector. Each call gives a fresh view model whose repository comes
 * from the held provider.
 */
package com.ximalaya.ting.app.ui.panoramic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PanoramicViewModel_Factory implements Factory<PanoramicViewModel> {
  private final Provider<PanoramicRepository> repositoryProvider;

  public PanoramicViewModel_Factory(Provider<PanoramicRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PanoramicViewModel get() {
    PanoramicViewModel instance = newInstance();
    // The repository arrives after the constructor has run, so code in the constructor sees no
    // repository.
    PanoramicViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static PanoramicViewModel_Factory create(
      Provider<PanoramicRepository> repositoryProvider) {
    return new PanoramicViewModel_Factory(repositoryProvider);
  }

  public static PanoramicViewModel newInstance() {
    return new PanoramicViewModel();
  }
}
