/*
 * Builds SceneViewModel objects for Dagger. get constructs a new view model, then sets its
 * repository field with a SceneRepository taken from the provider. This factory caches neither the
 * view model nor the repository.
 */
package com.ximalaya.ting.app.ui.scene;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneViewModel_Factory implements Factory<SceneViewModel> {
  private final Provider<SceneRepository> repositoryProvider;

  public SceneViewModel_Factory(Provider<SceneRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SceneViewModel get() {
    SceneViewModel instance = newInstance();
    // Runs after the constructor, so code in SceneViewModel's constructor cannot rely on
    // repository being set here.
    SceneViewModel_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static SceneViewModel_Factory create(Provider<SceneRepository> repositoryProvider) {
    return new SceneViewModel_Factory(repositoryProvider);
  }

  public static SceneViewModel newInstance() {
    return new SceneViewModel();
  }
}
