/*
 * Builds RadioRepository objects with the no-argument constructor. It then fills their
 * mMediaService field through RadioRepository_MembersInjector, using an IMediaService taken from
 * the stored provider.
 */
package com.ximalaya.ting.app.ui.main.radio;

import com.ximalaya.ting.sdk.service.IMediaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RadioRepository_Factory implements Factory<RadioRepository> {
  private final Provider<IMediaService> mMediaServiceProvider;

  public RadioRepository_Factory(Provider<IMediaService> mMediaServiceProvider) {
    this.mMediaServiceProvider = mMediaServiceProvider;
  }

  @Override
  public RadioRepository get() {
    RadioRepository instance = newInstance();
    // The media service is set only after construction, so RadioRepository's constructor runs
    // without it. Each get makes a new provider lookup.
    RadioRepository_MembersInjector.injectMMediaService(instance, mMediaServiceProvider.get());
    return instance;
  }

  public static RadioRepository_Factory create(Provider<IMediaService> mMediaServiceProvider) {
    return new RadioRepository_Factory(mMediaServiceProvider);
  }

  public static RadioRepository newInstance() {
    return new RadioRepository();
  }
}
