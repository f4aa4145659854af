/*
 * Assigns an IUserService to UserRepository.mUserService in one of two ways. injectMembers takes
 * it from the stored provider. The static injectMUserService takes a caller-supplied value and is
 * reused by UserRepository_Factory.
 */
package com.ximalaya.ting.app.ui.main.mine.repository;

import com.ximalaya.ting.sdk.service.IUserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRepository_MembersInjector implements MembersInjector<UserRepository> {
  private final Provider<IUserService> mUserServiceProvider;

  public UserRepository_MembersInjector(Provider<IUserService> mUserServiceProvider) {
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<UserRepository> create(Provider<IUserService> mUserServiceProvider) {
    return new UserRepository_MembersInjector(mUserServiceProvider);
  }

  @Override
  public void injectMembers(UserRepository instance) {
    injectMUserService(instance, mUserServiceProvider.get());
  }

  public static void injectMUserService(UserRepository instance, IUserService mUserService) {
    // This is a plain field write with no null check, so a null service passed here is stored
    // unchanged.
    instance.mUserService = mUserService;
  }
}
