/*
 * Builds AlbumDetailViewModel instances for Dagger. get() first creates a bare instance with the
 * no-argument constructor. It then fills the instance's userService and payService fields through
 * the static setters of AlbumDetailViewModel_MembersInjector. Each call pulls a fresh value from
 * each provider, so a service is shared or not shared according to how its provider is scoped.
 */
package com.ximalaya.ting.app.ui.album.viewmodel;

import com.ximalaya.ting.sdk.service.IPayService;
import com.ximalaya.ting.sdk.service.IUserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumDetailViewModel_Factory implements Factory<AlbumDetailViewModel> {
  private final Provider<IUserService> userServiceProvider;

  private final Provider<IPayService> payServiceProvider;

  public AlbumDetailViewModel_Factory(Provider<IUserService> userServiceProvider,
      Provider<IPayService> payServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.payServiceProvider = payServiceProvider;
  }

  @Override
  public AlbumDetailViewModel get() {
    // The fields are set only after construction, so the view model's constructor runs while both
    // services are still unset.
    AlbumDetailViewModel instance = newInstance();
    // The user service is fetched and set before the pay service, so any provider side effects
    // happen in that order.
    AlbumDetailViewModel_MembersInjector.injectUserService(instance, userServiceProvider.get());
    AlbumDetailViewModel_MembersInjector.injectPayService(instance, payServiceProvider.get());
    return instance;
  }

  public static AlbumDetailViewModel_Factory create(
      Provider<IUserService> userServiceProvider, Provider<IPayService> payServiceProvider) {
    return new AlbumDetailViewModel_Factory(userServiceProvider, payServiceProvider);
  }

  public static AlbumDetailViewModel newInstance() {
    return new AlbumDetailViewModel();
  }
}
