/*
 * Creates MineViewModel through constructor injection. The UserRepository goes straight into the
 * constructor, so no members injector is involved, unlike the field-injected view models nearby.
 */
package com.ximalaya.ting.app.ui.main.mine.viewmodel;

import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineViewModel_Factory implements Factory<MineViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  public MineViewModel_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MineViewModel get() {
    // Each get pulls a repository from the provider and builds a new view model around it, so the
    // repository is present from construction onward.
    return newInstance(repositoryProvider.get());
  }

  public static MineViewModel_Factory create(Provider<UserRepository> repositoryProvider) {
    return new MineViewModel_Factory(repositoryProvider);
  }

  public static MineViewModel newInstance(UserRepository repository) {
    return new MineViewModel(repository);
  }
}
