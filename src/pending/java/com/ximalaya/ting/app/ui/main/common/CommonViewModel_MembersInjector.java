/*
 * Fills CommonViewModel's repository field after construction. injectMembers does this on an
 * existing instance, while the static injectRepository does it directly. CommonViewModel_Factory
 * also calls injectRepository.
 */
package com.ximalaya.ting.app.ui.main.common;

import com.ximalaya.ting.app.ui.main.common.repository.CommonPageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonViewModel_MembersInjector implements MembersInjector<CommonViewModel> {
  private final Provider<CommonPageRepository> repositoryProvider;

  public CommonViewModel_MembersInjector(Provider<CommonPageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CommonViewModel> create(
      Provider<CommonPageRepository> repositoryProvider) {
    return new CommonViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(CommonViewModel instance) {
    // Takes a repository from the provider on every call, so each injection receives whatever
    // instance that binding yields.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(CommonViewModel instance,
      CommonPageRepository repository) {
    // This is a direct field write, so the field must stay non-private and reachable from this
    // package for the assignment to compile.
    instance.repository = repository;
  }
}
