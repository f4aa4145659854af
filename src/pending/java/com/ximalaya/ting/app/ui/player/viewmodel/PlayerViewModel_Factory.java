/*
 * Builds PlayerViewModel objects for Dagger. get() creates an instance with the no-argument
 * constructor and then assigns its player, user and pay services, each fetched from its own
 * Provider on that call. Field assignment goes through the static helpers in
 * PlayerViewModel_MembersInjector, so both classes fill the fields the same way.
 */
package com.ximalaya.ting.app.ui.player.viewmodel;

import com.ximalaya.ting.sdk.service.IPayService;
import com.ximalaya.ting.sdk.service.IPlayerService;
import com.ximalaya.ting.sdk.service.IUserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<IPlayerService> playerServiceProvider;

  private final Provider<IUserService> userServiceProvider;

  private final Provider<IPayService> payServiceProvider;

  public PlayerViewModel_Factory(Provider<IPlayerService> playerServiceProvider,
      Provider<IUserService> userServiceProvider, Provider<IPayService> payServiceProvider) {
    this.playerServiceProvider = playerServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.payServiceProvider = payServiceProvider;
  }

  @Override
  public PlayerViewModel get() {
    // The services are assigned only after the constructor returns, so code in the PlayerViewModel
    // constructor cannot use them yet.
    PlayerViewModel instance = newInstance();
    PlayerViewModel_MembersInjector.injectPlayerService(instance, playerServiceProvider.get());
    PlayerViewModel_MembersInjector.injectUserService(instance, userServiceProvider.get());
    PlayerViewModel_MembersInjector.injectPayService(instance, payServiceProvider.get());
    return instance;
  }

  /**
   * Wraps the given providers in a new factory; no provider is queried until get() runs.
   */
  public static PlayerViewModel_Factory create(Provider<IPlayerService> playerServiceProvider,
      Provider<IUserService> userServiceProvider, Provider<IPayService> payServiceProvider) {
    return new PlayerViewModel_Factory(playerServiceProvider, userServiceProvider, payServiceProvider);
  }

  public static PlayerViewModel newInstance() {
    return new PlayerViewModel();
  }
}
