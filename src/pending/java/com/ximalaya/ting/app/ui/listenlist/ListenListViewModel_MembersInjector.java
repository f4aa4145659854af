/*
 * Sets the repository field of a ListenListViewModel that already exists. injectMembers takes the
 * ListenListRepository from the provider on each call. The static injectRepository writes a value
 * the caller supplies, and the factory uses it right after construction.
 */
package com.ximalaya.ting.app.ui.listenlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListenListViewModel_MembersInjector implements MembersInjector<ListenListViewModel> {
  private final Provider<ListenListRepository> repositoryProvider;

  public ListenListViewModel_MembersInjector(
      Provider<ListenListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ListenListViewModel> create(
      Provider<ListenListRepository> repositoryProvider) {
    return new ListenListViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ListenListViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(ListenListViewModel instance,
      ListenListRepository repository) {
    // Writes the field directly, replacing any value already there, so the field must be reachable
    // from this package.
    instance.repository = repository;
  }
}
