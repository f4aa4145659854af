/*
 * Builds CommonViewModel instances for Dagger. The no-argument constructor creates the object
 * first. The repository field is then filled through CommonViewModel_MembersInjector, using the
 * stored provider.
 */
package com.ximalaya.ting.app.ui.main.common;

import com.ximalaya.ting.app.ui.main.common.repository.CommonPageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonViewModel_Factory implements Factory<CommonViewModel> {
  private final Provider<CommonPageRepository> repositoryProvider;

  public CommonViewModel_Factory(Provider<CommonPageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CommonViewModel get() {
    // The repository is assigned only after construction, so CommonViewModel's constructor cannot
    // use it. Each get call makes a fresh provider lookup.
    CommonViewModel instance = newInstance();
    CommonViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static CommonViewModel_Factory create(
      Provider<CommonPageRepository> repositoryProvider) {
    return new CommonViewModel_Factory(repositoryProvider);
  }

  public static CommonViewModel newInstance() {
    return new CommonViewModel();
  }
}
