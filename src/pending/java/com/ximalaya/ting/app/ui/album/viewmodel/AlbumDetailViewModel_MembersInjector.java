/*
 * Sets the userService and payService fields on an existing AlbumDetailViewModel. injectMembers
 * pulls one value from each provider and passes it to the static setters.
 * AlbumDetailViewModel_Factory also calls those setters directly, right after construction.
 */
package com.ximalaya.ting.app.ui.album.viewmodel;

import com.ximalaya.ting.sdk.service.IPayService;
import com.ximalaya.ting.sdk.service.IUserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumDetailViewModel_MembersInjector implements MembersInjector<AlbumDetailViewModel> {
  private final Provider<IUserService> userServiceProvider;

  private final Provider<IPayService> payServiceProvider;

  public AlbumDetailViewModel_MembersInjector(Provider<IUserService> userServiceProvider,
      Provider<IPayService> payServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.payServiceProvider = payServiceProvider;
  }

  public static MembersInjector<AlbumDetailViewModel> create(
      Provider<IUserService> userServiceProvider, Provider<IPayService> payServiceProvider) {
    return new AlbumDetailViewModel_MembersInjector(userServiceProvider, payServiceProvider);
  }

  @Override
  public void injectMembers(AlbumDetailViewModel instance) {
    // The user service is fetched and assigned before the pay service, which matters only if the
    // providers have side effects.
    injectUserService(instance, userServiceProvider.get());
    injectPayService(instance, payServiceProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be reachable from this package. A null argument
   * is stored as is.
   */
  public static void injectUserService(AlbumDetailViewModel instance, IUserService userService) {
    instance.userService = userService;
  }

  public static void injectPayService(AlbumDetailViewModel instance, IPayService payService) {
    instance.payService = payService;
  }
}
