/*
 * Creates MainViewModel objects for Dagger. get builds one with the no-argument constructor, then
 * sets repository and playerService from their providers through the members injector's static
 * setters. Each call returns a new view model with both dependencies filled in.
 */
package com.ximalaya.ting.app.ui.main;

import com.ximalaya.ting.sdk.service.IPlayerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<MainRepository> repositoryProvider;

  private final Provider<IPlayerService> playerServiceProvider;

  public MainViewModel_Factory(Provider<MainRepository> repositoryProvider,
      Provider<IPlayerService> playerServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.playerServiceProvider = playerServiceProvider;
  }

  @Override
  public MainViewModel get() {
    MainViewModel instance = newInstance();
    // Both assignments come after construction, so MainViewModel's constructor sees neither field.
    // The repository provider is asked before the player service provider.
    MainViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    MainViewModel_MembersInjector.injectPlayerService(instance, playerServiceProvider.get());
    return instance;
  }

  public static MainViewModel_Factory create(Provider<MainRepository> repositoryProvider,
      Provider<IPlayerService> playerServiceProvider) {
    return new MainViewModel_Factory(repositoryProvider, playerServiceProvider);
  }

  public static MainViewModel newInstance() {
    return new MainViewModel();
  }
}
