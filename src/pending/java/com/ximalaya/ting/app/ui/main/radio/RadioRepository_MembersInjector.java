/*
 * Writes an IMediaService into RadioRepository.mMediaService. injectMembers sources the service
 * from its provider. The static injectMMediaService accepts it directly and is called by
 * RadioRepository_Factory.
 */
package com.ximalaya.ting.app.ui.main.radio;

import com.ximalaya.ting.sdk.service.IMediaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioRepository_MembersInjector implements MembersInjector<RadioRepository> {
  private final Provider<IMediaService> mMediaServiceProvider;

  public RadioRepository_MembersInjector(Provider<IMediaService> mMediaServiceProvider) {
    this.mMediaServiceProvider = mMediaServiceProvider;
  }

  public static MembersInjector<RadioRepository> create(
      Provider<IMediaService> mMediaServiceProvider) {
    return new RadioRepository_MembersInjector(mMediaServiceProvider);
  }

  @Override
  public void injectMembers(RadioRepository instance) {
    // The provider is consulted on every call, so each injection gets whatever the media service
    // binding currently yields.
    injectMMediaService(instance, mMediaServiceProvider.get());
  }

  public static void injectMMediaService(RadioRepository instance,
      IMediaService mMediaService) {
    // This is a direct field assignment with no null check, so mMediaService must remain visible
    // within this package.
    instance.mMediaService = mMediaService;
  }
}
