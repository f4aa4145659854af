/*
 * Sets the repository field of a VipCategoryViewModel that already exists. injectMembers pulls a
 * VipCategoryRepository from repositoryProvider and passes it to the static injectRepository.
 * VipCategoryViewModel_Factory also calls injectRepository right after constructing the view
 * model.
 */
package com.ximalaya.ting.app.ui.category.top;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipCategoryViewModel_MembersInjector implements MembersInjector<VipCategoryViewModel> {
  private final Provider<VipCategoryRepository> repositoryProvider;

  public VipCategoryViewModel_MembersInjector(
      Provider<VipCategoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<VipCategoryViewModel> create(
      Provider<VipCategoryRepository> repositoryProvider) {
    return new VipCategoryViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(VipCategoryViewModel instance) {
    // Gets a fresh value from the provider per call, so re-injection may replace the repository.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(VipCategoryViewModel instance,
      VipCategoryRepository repository) {
    // A direct field write with no null check, so repository must be accessible from this package.
    instance.repository = repository;
  }
}
