/*
 * Builds RecentlyListenViewModel objects for Dagger. get calls the no-argument constructor first
 * and then assigns the repository field from the UserRepository provider. Each call therefore
 * returns a new view model and asks the provider for a repository again.
 */
package com.ximalaya.ting.app.ui.recently;

import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentlyListenViewModel_Factory implements Factory<RecentlyListenViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  public RecentlyListenViewModel_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecentlyListenViewModel get() {
    // The field is set only after construction, so repository is not yet assigned by this factory
    // while the constructor runs.
    RecentlyListenViewModel instance = newInstance();
    RecentlyListenViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static RecentlyListenViewModel_Factory create(
      Provider<UserRepository> repositoryProvider) {
    return new RecentlyListenViewModel_Factory(repositoryProvider);
  }

  /**
   * The returned object has no repository set; callers must inject it themselves.
   */
  public static RecentlyListenViewModel newInstance() {
    return new RecentlyListenViewModel();
  }
}
