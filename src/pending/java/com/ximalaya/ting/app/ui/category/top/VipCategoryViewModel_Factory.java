/*
 * Dagger factory for VipCategoryViewModel. get builds the view model with its no-argument
 * constructor, then fills its repository field through VipCategoryViewModel_MembersInjector using
 * repositoryProvider, so callers get a view model with its repository set.
 */
package com.ximalaya.ting.app.ui.category.top;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipCategoryViewModel_Factory implements Factory<VipCategoryViewModel> {
  /**
   * Called once for each view model built by get.
   */
  private final Provider<VipCategoryRepository> repositoryProvider;

  public VipCategoryViewModel_Factory(
      Provider<VipCategoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VipCategoryViewModel get() {
    VipCategoryViewModel instance = newInstance();
    // Set after construction, so the view model's constructor must not touch repository.
    VipCategoryViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static VipCategoryViewModel_Factory create(
      Provider<VipCategoryRepository> repositoryProvider) {
    return new VipCategoryViewModel_Factory(repositoryProvider);
  }

  public static VipCategoryViewModel newInstance() {
    return new VipCategoryViewModel();
  }
}
