/*
 * Builds MySubscriptionViewModel objects for Dagger. Every get() fetches a UserRepository from the
 * stored provider and passes it to newInstance, which always uses the constructor, so each call
 * yields a distinct view model. The static create and newInstance offer construction with or
 * without a factory object.
 */
package com.ximalaya.ting.app.ui.mysubscription.viewmodel;

import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MySubscriptionViewModel_Factory implements Factory<MySubscriptionViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  public MySubscriptionViewModel_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MySubscriptionViewModel get() {
    // The provider is consulted at call time, so repository scope comes from the provider's
    // binding rather than from this factory.
    return newInstance(repositoryProvider.get());
  }

  public static MySubscriptionViewModel_Factory create(Provider<UserRepository> repositoryProvider) {
    return new MySubscriptionViewModel_Factory(repositoryProvider);
  }

  public static MySubscriptionViewModel newInstance(UserRepository repository) {
    return new MySubscriptionViewModel(repository);
  }
}
