/*
 * Sets the repository field of a PanoramicViewModel that already exists. injectMembers fetches a
 * PanoramicRepository from the provider and passes it to the static injectRepository.
 * PanoramicViewModel_Factory calls that method right after building a view model.
 */
package com.ximalaya.ting.app.ui.panoramic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PanoramicViewModel_MembersInjector implements MembersInjector<PanoramicViewModel> {
  private final Provider<PanoramicRepository> repositoryProvider;

  public PanoramicViewModel_MembersInjector(Provider<PanoramicRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<PanoramicViewModel> create(
      Provider<PanoramicRepository> repositoryProvider) {
    return new PanoramicViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(PanoramicViewModel instance) {
    // The provider is asked again on every call, so sharing of repositories follows the provider's
    // scope.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(PanoramicViewModel instance,
      PanoramicRepository repository) {
    // The write goes straight to the field, so repository must not be private.
    instance.repository = repository;
  }
}
