/*
 * Builds MyListenHistoryViewModel objects for Dagger. Each get() pulls a UserRepository from the
 * stored provider and forwards it to newInstance, which calls the constructor, so no view model is
 * reused between calls. The static create and newInstance let callers skip holding an instance or
 * a provider.
 */
package com.ximalaya.ting.app.ui.mylisten.viewmodel;

import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyListenHistoryViewModel_Factory implements Factory<MyListenHistoryViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  public MyListenHistoryViewModel_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyListenHistoryViewModel get() {
    // Resolving the provider here, not in the constructor, delays the repository lookup until a
    // view model is requested.
    return newInstance(repositoryProvider.get());
  }

  public static MyListenHistoryViewModel_Factory create(
      Provider<UserRepository> repositoryProvider) {
    return new MyListenHistoryViewModel_Factory(repositoryProvider);
  }

  public static MyListenHistoryViewModel newInstance(UserRepository repository) {
    return new MyListenHistoryViewModel(repository);
  }
}
