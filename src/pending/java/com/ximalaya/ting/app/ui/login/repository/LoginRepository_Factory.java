/*
 * Makes LoginRepository objects for Dagger. get constructs one through the no-argument
 * constructor, then fills its userService field from the provider, reusing the members injector's
 * static setter, so every call yields a new repository.
 */
package com.ximalaya.ting.app.ui.login.repository;

import com.ximalaya.ting.sdk.service.IUserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<IUserService> userServiceProvider;

  public LoginRepository_Factory(Provider<IUserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public LoginRepository get() {
    LoginRepository instance = newInstance();
    // Assignment happens after construction, so LoginRepository's constructor cannot rely on
    // userService.
    LoginRepository_MembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  public static LoginRepository_Factory create(Provider<IUserService> userServiceProvider) {
    return new LoginRepository_Factory(userServiceProvider);
  }

  public static LoginRepository newInstance() {
    return new LoginRepository();
  }
}
