/*
 * Builds AgreementViewModel for Dagger. Each get fetches a UserRepository from its provider and
 * passes it to the constructor, so every call yields a new view model. The static newInstance
 * builds one directly from a given repository without using the provider.
 */
package com.ximalaya.ting.app.ui.agreement.viewmodel;

import com.ximalaya.ting.app.ui.main.mine.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgreementViewModel_Factory implements Factory<AgreementViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public AgreementViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AgreementViewModel get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static AgreementViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new AgreementViewModel_Factory(userRepositoryProvider);
  }

  public static AgreementViewModel newInstance(UserRepository userRepository) {
    return new AgreementViewModel(userRepository);
  }
}
