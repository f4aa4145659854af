/*
 * Assigns the repository field of an existing SceneViewModel. injectMembers fetches a
 * SceneRepository from the provider on each call. SceneViewModel_Factory reuses the static
 * injectRepository right after construction.
 */
package com.ximalaya.ting.app.ui.scene;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneViewModel_MembersInjector implements MembersInjector<SceneViewModel> {
  private final Provider<SceneRepository> repositoryProvider;

  public SceneViewModel_MembersInjector(Provider<SceneRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SceneViewModel> create(
      Provider<SceneRepository> repositoryProvider) {
    return new SceneViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SceneViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(SceneViewModel instance, SceneRepository repository) {
    // The field is written directly, so repository cannot be private in SceneViewModel.
    instance.repository = repository;
  }
}
