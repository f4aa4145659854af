/*
 * Sets the repository field of an existing IPAlbumViewModel. injectMembers resolves a
 * HotIPRepository from the stored provider and passes it to the static injectRepository.
 * IPAlbumViewModel_Factory runs that same step right after construction.
 */
package com.ximalaya.ting.app.ui.hotip.album;

import com.ximalaya.ting.app.ui.hotip.HotIPRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IPAlbumViewModel_MembersInjector implements MembersInjector<IPAlbumViewModel> {
  private final Provider<HotIPRepository> repositoryProvider;

  public IPAlbumViewModel_MembersInjector(Provider<HotIPRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<IPAlbumViewModel> create(
      Provider<HotIPRepository> repositoryProvider) {
    return new IPAlbumViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(IPAlbumViewModel instance) {
    // Each call asks the provider again rather than caching its result.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(IPAlbumViewModel instance, HotIPRepository repository) {
    // Overwrites any repository already held; no null check is made.
    instance.repository = repository;
  }
}
