/*
 * Creates IPAlbumViewModel objects for Dagger. get constructs one with the no-argument
 * constructor, then fills its repository field with a HotIPRepository from the stored provider
 * before returning it.
 */
package com.ximalaya.ting.app.ui.hotip.album;

import com.ximalaya.ting.app.ui.hotip.HotIPRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IPAlbumViewModel_Factory implements Factory<IPAlbumViewModel> {
  private final Provider<HotIPRepository> repositoryProvider;

  public IPAlbumViewModel_Factory(Provider<HotIPRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IPAlbumViewModel get() {
    IPAlbumViewModel instance = newInstance();
    // The repository is resolved on every get, so whether view models share one depends only on
    // how the provider is bound.
    IPAlbumViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static IPAlbumViewModel_Factory create(
      Provider<HotIPRepository> repositoryProvider) {
    return new IPAlbumViewModel_Factory(repositoryProvider);
  }

  /**
   * Leaves the repository field unset, so callers must inject it before use.
   */
  public static IPAlbumViewModel newInstance() {
    return new IPAlbumViewModel();
  }
}
