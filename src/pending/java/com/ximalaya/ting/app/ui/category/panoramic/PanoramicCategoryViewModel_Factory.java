/*
 * Dagger factory for PanoramicCategoryViewModel. get creates the view model with its no-argument
 * constructor, then sets its repository field through PanoramicCategoryViewModel_MembersInjector
 * with a value from repositoryProvider. The caller therefore receives a view model whose
 * repository is already filled in.
 */
package com.ximalaya.ting.app.ui.category.panoramic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PanoramicCategoryViewModel_Factory implements Factory<PanoramicCategoryViewModel> {
  /**
   * Queried once per get, so each view model gets the repository the provider returns at that
   * time.
   */
  private final Provider<PanoramicCategoryRepository> repositoryProvider;

  public PanoramicCategoryViewModel_Factory(
      Provider<PanoramicCategoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PanoramicCategoryViewModel get() {
    PanoramicCategoryViewModel instance = newInstance();
    // The repository is set only after the constructor returns, so the view model's constructor
    // must not depend on it.
    PanoramicCategoryViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static PanoramicCategoryViewModel_Factory create(
      Provider<PanoramicCategoryRepository> repositoryProvider) {
    return new PanoramicCategoryViewModel_Factory(repositoryProvider);
  }

  public static PanoramicCategoryViewModel newInstance() {
    return new PanoramicCategoryViewModel();
  }
}
