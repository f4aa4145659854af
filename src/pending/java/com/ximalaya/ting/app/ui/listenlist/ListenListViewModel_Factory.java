/*
 * Creates ListenListViewModel objects for Dagger. get builds one through the no-argument
 * constructor and then assigns its repository from the provider, using the members injector's
 * static setter.
 */
package com.ximalaya.ting.app.ui.listenlist;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListenListViewModel_Factory implements Factory<ListenListViewModel> {
  private final Provider<ListenListRepository> repositoryProvider;

  public ListenListViewModel_Factory(Provider<ListenListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ListenListViewModel get() {
    ListenListViewModel instance = newInstance();
    // The repository provider is asked once per get and only after construction, so the
    // constructor runs with repository still unset.
    ListenListViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static ListenListViewModel_Factory create(
      Provider<ListenListRepository> repositoryProvider) {
    return new ListenListViewModel_Factory(repositoryProvider);
  }

  public static ListenListViewModel newInstance() {
    return new ListenListViewModel();
  }
}
