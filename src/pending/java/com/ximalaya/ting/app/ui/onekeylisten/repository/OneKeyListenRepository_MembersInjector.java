/*
 * Fills the mMediaService field of a repository that already exists. injectMembers asks the held
 * provider for an IMediaService and hands it to the static injectMMediaService.
 * OneKeyListenRepository_Factory also calls that static method right after construction.
 */
package com.ximalaya.ting.app.ui.onekeylisten.repository;

import com.ximalaya.ting.sdk.service.IMediaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OneKeyListenRepository_MembersInjector implements MembersInjector<OneKeyListenRepository> {
  private final Provider<IMediaService> mMediaServiceProvider;

  public OneKeyListenRepository_MembersInjector(Provider<IMediaService> mMediaServiceProvider) {
    this.mMediaServiceProvider = mMediaServiceProvider;
  }

  public static MembersInjector<OneKeyListenRepository> create(
      Provider<IMediaService> mMediaServiceProvider) {
    return new OneKeyListenRepository_MembersInjector(mMediaServiceProvider);
  }

  @Override
  public void injectMembers(OneKeyListenRepository instance) {
    // The provider is queried on every call, so whether repositories share one service depends on
    // how that provider is scoped.
    injectMMediaService(instance, mMediaServiceProvider.get());
  }

  public static void injectMMediaService(OneKeyListenRepository instance,
      IMediaService mMediaService) {
    // This is a direct field write, so mMediaService must not be private and must be visible in
    // this package.
    instance.mMediaService = mMediaService;
  }
}
