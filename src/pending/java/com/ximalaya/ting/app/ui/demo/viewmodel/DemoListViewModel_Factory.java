/*
 * Creates DemoListViewModel objects for Dagger. get builds one with the no-argument constructor
 * and then sets its repository field from the repository provider, so every returned view model
 * already holds a repository.
 */
package com.ximalaya.ting.app.ui.demo.viewmodel;

import com.ximalaya.ting.app.ui.demo.repository.DemoListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DemoListViewModel_Factory implements Factory<DemoListViewModel> {
  private final Provider<DemoListRepository> repositoryProvider;

  public DemoListViewModel_Factory(Provider<DemoListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DemoListViewModel get() {
    DemoListViewModel instance = newInstance();
    // Uses the same static setter as the members injector, so both injection paths fill the field
    // the same way.
    DemoListViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static DemoListViewModel_Factory create(
      Provider<DemoListRepository> repositoryProvider) {
    return new DemoListViewModel_Factory(repositoryProvider);
  }

  /**
   * Returns a view model whose repository field is still unset.
   */
  public static DemoListViewModel newInstance() {
    return new DemoListViewModel();
  }
}
