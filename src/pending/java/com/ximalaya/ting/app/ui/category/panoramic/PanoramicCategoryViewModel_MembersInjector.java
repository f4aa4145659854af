/*
 * Sets the repository field of an existing PanoramicCategoryViewModel. injectMembers draws a
 * PanoramicCategoryRepository from repositoryProvider and hands it to the static injectRepository.
 * PanoramicCategoryViewModel_Factory calls that same static step straight after construction.
 */
package com.ximalaya.ting.app.ui.category.panoramic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PanoramicCategoryViewModel_MembersInjector implements MembersInjector<PanoramicCategoryViewModel> {
  private final Provider<PanoramicCategoryRepository> repositoryProvider;

  public PanoramicCategoryViewModel_MembersInjector(
      Provider<PanoramicCategoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<PanoramicCategoryViewModel> create(
      Provider<PanoramicCategoryRepository> repositoryProvider) {
    return new PanoramicCategoryViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(PanoramicCategoryViewModel instance) {
    // A new get on the provider each time, so repeated injection can swap in a different
    // repository.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(PanoramicCategoryViewModel instance,
      PanoramicCategoryRepository repository) {
    // A direct field assignment, so repository must not be private; the value is stored unchecked,
    // null included.
    instance.repository = repository;
  }
}
