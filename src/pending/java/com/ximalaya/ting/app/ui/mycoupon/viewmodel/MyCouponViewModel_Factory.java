/*
 * Builds MyCouponViewModel objects for Dagger. get() asks the held provider for a UserRepository
 * on each call and passes it to newInstance, so every get() returns a new view model. create wraps
 * a provider, and newInstance builds one directly from a repository without a provider.
 */
package com.ximalaya.ting.app.ui.mycoupon.viewmodel;

import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCouponViewModel_Factory implements Factory<MyCouponViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  public MyCouponViewModel_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyCouponViewModel get() {
    // The repository is fetched per call, so whether it is shared is decided by the supplied
    // provider, not here.
    return newInstance(repositoryProvider.get());
  }

  public static MyCouponViewModel_Factory create(Provider<UserRepository> repositoryProvider) {
    return new MyCouponViewModel_Factory(repositoryProvider);
  }

  public static MyCouponViewModel newInstance(UserRepository repository) {
    return new MyCouponViewModel(repository);
  }
}
