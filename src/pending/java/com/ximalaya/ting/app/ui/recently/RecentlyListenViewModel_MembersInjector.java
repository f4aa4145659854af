/*
 * Fills the repository field of an already constructed RecentlyListenViewModel. injectMembers
 * takes a fresh UserRepository from the provider on each call. The static injectRepository is also
 * called by RecentlyListenViewModel_Factory right after construction, so both paths share one
 * assignment.
 */
package com.ximalaya.ting.app.ui.recently;

import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentlyListenViewModel_MembersInjector implements MembersInjector<RecentlyListenViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  public RecentlyListenViewModel_MembersInjector(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<RecentlyListenViewModel> create(
      Provider<UserRepository> repositoryProvider) {
    return new RecentlyListenViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(RecentlyListenViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(RecentlyListenViewModel instance,
      UserRepository repository) {
    // Assigns the field directly, which requires repository to be visible within this package
    // rather than private.
    instance.repository = repository;
  }
}
