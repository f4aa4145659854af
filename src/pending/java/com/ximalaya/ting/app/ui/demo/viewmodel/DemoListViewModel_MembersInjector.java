/*
 * Sets the repository field of an existing DemoListViewModel. injectMembers resolves a repository
 * from the stored provider and passes it to the static injectRepository. DemoListViewModel_Factory
 * runs that same step right after construction.
 */
package com.ximalaya.ting.app.ui.demo.viewmodel;

import com.ximalaya.ting.app.ui.demo.repository.DemoListRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DemoListViewModel_MembersInjector implements MembersInjector<DemoListViewModel> {
  private final Provider<DemoListRepository> repositoryProvider;

  public DemoListViewModel_MembersInjector(Provider<DemoListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DemoListViewModel> create(
      Provider<DemoListRepository> repositoryProvider) {
    return new DemoListViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DemoListViewModel instance) {
    // Each call asks the provider again rather than caching its result.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(DemoListViewModel instance, DemoListRepository repository) {
    // Overwrites any repository already held; no null check is made.
    instance.repository = repository;
  }
}
