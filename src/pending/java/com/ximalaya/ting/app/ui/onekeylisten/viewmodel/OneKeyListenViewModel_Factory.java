/*
 * Supplies OneKeyListenViewModel objects to Dagger by constructor injection. get() takes a
 * repository from the provider and passes it to the view model's constructor, so the view model
 * never exists without its repository. The repository factory differs: it sets a field after
 * construction. Each get() call builds a new view model.
 */
package com.ximalaya.ting.app.ui.onekeylisten.viewmodel;

import com.ximalaya.ting.app.ui.onekeylisten.repository.OneKeyListenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneKeyListenViewModel_Factory implements Factory<OneKeyListenViewModel> {
  private final Provider<OneKeyListenRepository> repositoryProvider;

  public OneKeyListenViewModel_Factory(Provider<OneKeyListenRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OneKeyListenViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static OneKeyListenViewModel_Factory create(
      Provider<OneKeyListenRepository> repositoryProvider) {
    return new OneKeyListenViewModel_Factory(repositoryProvider);
  }

  public static OneKeyListenViewModel newInstance(OneKeyListenRepository repository) {
    return new OneKeyListenViewModel(repository);
  }
}
