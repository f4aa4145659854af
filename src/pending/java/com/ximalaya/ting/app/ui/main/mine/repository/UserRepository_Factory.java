/*
 * Produces UserRepository instances. Each one is built with no constructor arguments, then its
 * mUserService is set from the IUserService provider through UserRepository_MembersInjector before
 * it is handed out.
 */
package com.ximalaya.ting.app.ui.main.mine.repository;

import com.ximalaya.ting.sdk.service.IUserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<IUserService> mUserServiceProvider;

  public UserRepository_Factory(Provider<IUserService> mUserServiceProvider) {
    this.mUserServiceProvider = mUserServiceProvider;
  }

  @Override
  public UserRepository get() {
    UserRepository instance = newInstance();
    // Runs on every get, so each repository built here gets its user service from a separate
    // provider call.
    UserRepository_MembersInjector.injectMUserService(instance, mUserServiceProvider.get());
    return instance;
  }

  public static UserRepository_Factory create(Provider<IUserService> mUserServiceProvider) {
    return new UserRepository_Factory(mUserServiceProvider);
  }

  public static UserRepository newInstance() {
    return new UserRepository();
  }
}
