/*
 * Injects an IUserService into the userService field of a LoginRepository that already exists.
 * injectMembers asks the provider each time it runs. The static injectUserService assigns a value
 * it is handed directly, and the factory calls it after creating an instance.
 */
package com.ximalaya.ting.app.ui.login.repository;

import com.ximalaya.ting.sdk.service.IUserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginRepository_MembersInjector implements MembersInjector<LoginRepository> {
  private final Provider<IUserService> userServiceProvider;

  public LoginRepository_MembersInjector(Provider<IUserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<LoginRepository> create(
      Provider<IUserService> userServiceProvider) {
    return new LoginRepository_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(LoginRepository instance) {
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectUserService(LoginRepository instance, IUserService userService) {
    // A direct field write, so the field must be visible within this package and any prior value
    // is replaced.
    instance.userService = userService;
  }
}
