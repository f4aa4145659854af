/*
 * Produces MainRepository objects for Dagger from two providers. get calls the no-argument
 * constructor, then sets mUserService and mBridgeService in that order through the members
 * injector's static setters. Each call therefore creates a new repository holding both services
 * before it is returned.
 */
package com.ximalaya.ting.app.ui.main;

import com.ximalaya.ting.app.repository.service.IotBridgeService;
import com.ximalaya.ting.sdk.service.IUserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainRepository_Factory implements Factory<MainRepository> {
  private final Provider<IUserService> mUserServiceProvider;

  private final Provider<IotBridgeService> mBridgeServiceProvider;

  public MainRepository_Factory(Provider<IUserService> mUserServiceProvider,
      Provider<IotBridgeService> mBridgeServiceProvider) {
    this.mUserServiceProvider = mUserServiceProvider;
    this.mBridgeServiceProvider = mBridgeServiceProvider;
  }

  @Override
  public MainRepository get() {
    MainRepository instance = newInstance();
    // Both fields are set after construction, so the constructor cannot use either service. The
    // user service provider is asked before the bridge service provider.
    MainRepository_MembersInjector.injectMUserService(instance, mUserServiceProvider.get());
    MainRepository_MembersInjector.injectMBridgeService(instance, mBridgeServiceProvider.get());
    return instance;
  }

  public static MainRepository_Factory create(Provider<IUserService> mUserServiceProvider,
      Provider<IotBridgeService> mBridgeServiceProvider) {
    return new MainRepository_Factory(mUserServiceProvider, mBridgeServiceProvider);
  }

  public static MainRepository newInstance() {
    return new MainRepository();
  }
}
