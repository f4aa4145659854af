/*
 * Produces SearchViewModel objects for Dagger. get calls the no-argument constructor and then sets
 * the playerService field from an IPlayerService provider. Each get returns a new view model and
 * asks the provider for a service again, so sharing depends entirely on how that provider is
 * bound.
 */
package com.ximalaya.ting.app.ui.search.viewmodel;

import com.ximalaya.ting.sdk.service.IPlayerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<IPlayerService> playerServiceProvider;

  public SearchViewModel_Factory(Provider<IPlayerService> playerServiceProvider) {
    this.playerServiceProvider = playerServiceProvider;
  }

  @Override
  public SearchViewModel get() {
    SearchViewModel instance = newInstance();
    // Injection follows construction, so playerService is not assigned by this factory while
    // SearchViewModel's constructor runs.
    SearchViewModel_MembersInjector.injectPlayerService(instance, playerServiceProvider.get());
    return instance;
  }

  public static SearchViewModel_Factory create(Provider<IPlayerService> playerServiceProvider) {
    return new SearchViewModel_Factory(playerServiceProvider);
  }

  public static SearchViewModel newInstance() {
    return new SearchViewModel();
  }
}
