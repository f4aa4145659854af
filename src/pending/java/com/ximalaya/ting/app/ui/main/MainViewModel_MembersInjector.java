/*
 * Sets the repository and playerService fields of a MainViewModel that already exists.
 * injectMembers gets a MainRepository and then an IPlayerService from their providers on every
 * call. The static setters each assign one field from a value they are given, which lets the
 * factory fill a new instance without going through this object.
 */
package com.ximalaya.ting.app.ui.main;

import com.ximalaya.ting.sdk.service.IPlayerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  private final Provider<MainRepository> repositoryProvider;

  private final Provider<IPlayerService> playerServiceProvider;

  public MainViewModel_MembersInjector(Provider<MainRepository> repositoryProvider,
      Provider<IPlayerService> playerServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.playerServiceProvider = playerServiceProvider;
  }

  public static MembersInjector<MainViewModel> create(Provider<MainRepository> repositoryProvider,
      Provider<IPlayerService> playerServiceProvider) {
    return new MainViewModel_MembersInjector(repositoryProvider, playerServiceProvider);
  }

  @Override
  public void injectMembers(MainViewModel instance) {
    // The call order fixes which provider is asked first; each call also replaces any value
    // already in the field.
    injectRepository(instance, repositoryProvider.get());
    injectPlayerService(instance, playerServiceProvider.get());
  }

  public static void injectRepository(MainViewModel instance, MainRepository repository) {
    // A direct field write, so the field must be reachable from this package.
    instance.repository = repository;
  }

  public static void injectPlayerService(MainViewModel instance, IPlayerService playerService) {
    instance.playerService = playerService;
  }
}
