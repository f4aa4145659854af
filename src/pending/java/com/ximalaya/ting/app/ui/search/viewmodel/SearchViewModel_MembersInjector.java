/*
 * Sets the playerService field on an existing SearchViewModel. injectMembers obtains an
 * IPlayerService from the provider at each call. SearchViewModel_Factory calls the static
 * injectPlayerService directly after constructing the view model, so both routes assign the field
 * the same way.
 */
package com.ximalaya.ting.app.ui.search.viewmodel;

import com.ximalaya.ting.sdk.service.IPlayerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchViewModel_MembersInjector implements MembersInjector<SearchViewModel> {
  private final Provider<IPlayerService> playerServiceProvider;

  public SearchViewModel_MembersInjector(Provider<IPlayerService> playerServiceProvider) {
    this.playerServiceProvider = playerServiceProvider;
  }

  public static MembersInjector<SearchViewModel> create(
      Provider<IPlayerService> playerServiceProvider) {
    return new SearchViewModel_MembersInjector(playerServiceProvider);
  }

  @Override
  public void injectMembers(SearchViewModel instance) {
    injectPlayerService(instance, playerServiceProvider.get());
  }

  public static void injectPlayerService(SearchViewModel instance, IPlayerService playerService) {
    // Writes the field directly, so playerService must be reachable from this package, not
    // private.
    instance.playerService = playerService;
  }
}
