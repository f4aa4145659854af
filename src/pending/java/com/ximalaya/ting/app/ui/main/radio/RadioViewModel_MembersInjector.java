/*
 * Sets RadioViewModel's radioRepository and playerService fields on an instance that is already
 * constructed. injectMembers draws both from stored providers in a fixed order. The two static
 * setters let RadioViewModel_Factory assign each field itself.
 */
package com.ximalaya.ting.app.ui.main.radio;

import com.ximalaya.ting.sdk.service.IPlayerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioViewModel_MembersInjector implements MembersInjector<RadioViewModel> {
  private final Provider<RadioRepository> radioRepositoryProvider;

  private final Provider<IPlayerService> playerServiceProvider;

  public RadioViewModel_MembersInjector(Provider<RadioRepository> radioRepositoryProvider,
      Provider<IPlayerService> playerServiceProvider) {
    this.radioRepositoryProvider = radioRepositoryProvider;
    this.playerServiceProvider = playerServiceProvider;
  }

  public static MembersInjector<RadioViewModel> create(
      Provider<RadioRepository> radioRepositoryProvider,
      Provider<IPlayerService> playerServiceProvider) {
    return new RadioViewModel_MembersInjector(radioRepositoryProvider, playerServiceProvider);
  }

  @Override
  public void injectMembers(RadioViewModel instance) {
    // The repository is set first, then the player service. A provider that throws on the first
    // call leaves both fields untouched. One that throws on the second leaves only the repository
    // set.
    injectRadioRepository(instance, radioRepositoryProvider.get());
    injectPlayerService(instance, playerServiceProvider.get());
  }

  public static void injectRadioRepository(RadioViewModel instance,
      RadioRepository radioRepository) {
    // Both static setters write fields directly with no null check, so these fields must stay
    // reachable from this package.
    instance.radioRepository = radioRepository;
  }

  public static void injectPlayerService(RadioViewModel instance,
      IPlayerService playerService) {
    instance.playerService = playerService;
  }
}
