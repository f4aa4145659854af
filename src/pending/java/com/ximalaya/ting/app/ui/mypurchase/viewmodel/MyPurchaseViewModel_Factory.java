/*
 * Builds MyPurchaseViewModel objects for Dagger. get() requests a UserRepository from the held
 * provider every time and hands it to newInstance, so each call constructs a new view model.
 * create wraps a provider, and newInstance skips the provider when a repository is already at
 * hand.
 */
package com.ximalaya.ting.app.ui.mypurchase.viewmodel;

import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPurchaseViewModel_Factory implements Factory<MyPurchaseViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  public MyPurchaseViewModel_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyPurchaseViewModel get() {
    // Whether successive view models share one repository depends entirely on what the injected
    // provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static MyPurchaseViewModel_Factory create(Provider<UserRepository> repositoryProvider) {
    return new MyPurchaseViewModel_Factory(repositoryProvider);
  }

  public static MyPurchaseViewModel newInstance(UserRepository repository) {
    return new MyPurchaseViewModel(repository);
  }
}
