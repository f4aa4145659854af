/*
 * Builds RadioViewModel by calling its no-argument constructor and then injecting two fields. The
 * RadioRepository and the IPlayerService each come from their own provider. Neither field is set
 * while the constructor runs.
 */
package com.ximalaya.ting.app.ui.main.radio;

import com.ximalaya.ting.sdk.service.IPlayerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RadioViewModel_Factory implements Factory<RadioViewModel> {
  private final Provider<RadioRepository> radioRepositoryProvider;

  private final Provider<IPlayerService> playerServiceProvider;

  public RadioViewModel_Factory(Provider<RadioRepository> radioRepositoryProvider,
      Provider<IPlayerService> playerServiceProvider) {
    this.radioRepositoryProvider = radioRepositoryProvider;
    this.playerServiceProvider = playerServiceProvider;
  }

  @Override
  public RadioViewModel get() {
    RadioViewModel instance = newInstance();
    // The repository is set before the player service, the same order as
    // RadioViewModel_MembersInjector.injectMembers. If the repository provider throws, the player
    // service is never fetched and no view model is returned.
    RadioViewModel_MembersInjector.injectRadioRepository(instance, radioRepositoryProvider.get());
    RadioViewModel_MembersInjector.injectPlayerService(instance, playerServiceProvider.get());
    return instance;
  }

  public static RadioViewModel_Factory create(Provider<RadioRepository> radioRepositoryProvider,
      Provider<IPlayerService> playerServiceProvider) {
    return new RadioViewModel_Factory(radioRepositoryProvider, playerServiceProvider);
  }

  public static RadioViewModel newInstance() {
    return new RadioViewModel();
  }
}
