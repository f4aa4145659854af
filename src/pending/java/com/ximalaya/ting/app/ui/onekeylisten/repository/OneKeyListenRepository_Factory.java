/*
 * Builds OneKeyListenRepository objects for Dagger. get() calls the no-argument constructor, then
 * sets mMediaService through OneKeyListenRepository_MembersInjector, so each call returns a new,
 * fully injected repository. newInstance() alone returns an object whose service field is still
 * unset.
 */
package com.ximalaya.ting.app.ui.onekeylisten.repository;

import com.ximalaya.ting.sdk.service.IMediaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneKeyListenRepository_Factory implements Factory<OneKeyListenRepository> {
  private final Provider<IMediaService> mMediaServiceProvider;

  public OneKeyListenRepository_Factory(Provider<IMediaService> mMediaServiceProvider) {
    this.mMediaServiceProvider = mMediaServiceProvider;
  }

  @Override
  public OneKeyListenRepository get() {
    OneKeyListenRepository instance = newInstance();
    // The service is assigned only after the constructor returns, so the constructor itself cannot
    // use mMediaService.
    OneKeyListenRepository_MembersInjector.injectMMediaService(instance, mMediaServiceProvider.get());
    return instance;
  }

  public static OneKeyListenRepository_Factory create(
      Provider<IMediaService> mMediaServiceProvider) {
    return new OneKeyListenRepository_Factory(mMediaServiceProvider);
  }

  public static OneKeyListenRepository newInstance() {
    return new OneKeyListenRepository();
  }
}
