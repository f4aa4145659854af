/*
 * Assigns the playerService, userService and payService fields of PlayerViewModel. injectMembers
 * fills all three on an already constructed instance, pulling one value from each Provider in
 * player, user, pay order. The static inject methods set a single field from a value the caller
 * supplies, and PlayerViewModel_Factory calls them directly after construction.
 */
package com.ximalaya.ting.app.ui.player.viewmodel;

import com.ximalaya.ting.sdk.service.IPayService;
import com.ximalaya.ting.sdk.service.IPlayerService;
import com.ximalaya.ting.sdk.service.IUserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerViewModel_MembersInjector implements MembersInjector<PlayerViewModel> {
  private final Provider<IPlayerService> playerServiceProvider;

  private final Provider<IUserService> userServiceProvider;

  private final Provider<IPayService> payServiceProvider;

  public PlayerViewModel_MembersInjector(Provider<IPlayerService> playerServiceProvider,
      Provider<IUserService> userServiceProvider, Provider<IPayService> payServiceProvider) {
    this.playerServiceProvider = playerServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.payServiceProvider = payServiceProvider;
  }

  /**
   * Returns a new injector on each call. It keeps the providers and fetches values only when
   * injectMembers runs.
   */
  public static MembersInjector<PlayerViewModel> create(
      Provider<IPlayerService> playerServiceProvider, Provider<IUserService> userServiceProvider,
      Provider<IPayService> payServiceProvider) {
    return new PlayerViewModel_MembersInjector(playerServiceProvider, userServiceProvider, payServiceProvider);
  }

  @Override
  public void injectMembers(PlayerViewModel instance) {
    // Each call fetches fresh values from the providers, so injecting the same instance twice can
    // replace its earlier services.
    injectPlayerService(instance, playerServiceProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectPayService(instance, payServiceProvider.get());
  }

  /**
   * Writes the field directly, so PlayerViewModel must keep it non-private and in this package. No
   * null check is made, and the value is stored exactly as passed.
   */
  public static void injectPlayerService(PlayerViewModel instance, IPlayerService playerService) {
    instance.playerService = playerService;
  }

  public static void injectUserService(PlayerViewModel instance, IUserService userService) {
    instance.userService = userService;
  }

  public static void injectPayService(PlayerViewModel instance, IPayService payService) {
    instance.payService = payService;
  }
}
