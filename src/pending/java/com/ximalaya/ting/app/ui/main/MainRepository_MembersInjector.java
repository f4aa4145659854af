/*
 * Fills the two service fields of a MainRepository that already exists. injectMembers fetches an
 * IUserService and then an IotBridgeService from their providers on each call and assigns them.
 * The two static setters each write one field with a value they are given, and the factory calls
 * them right after constructing an instance.
 */
package com.ximalaya.ting.app.ui.main;

import com.ximalaya.ting.app.repository.service.IotBridgeService;
import com.ximalaya.ting.sdk.service.IUserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainRepository_MembersInjector implements MembersInjector<MainRepository> {
  private final Provider<IUserService> mUserServiceProvider;

  private final Provider<IotBridgeService> mBridgeServiceProvider;

  public MainRepository_MembersInjector(Provider<IUserService> mUserServiceProvider,
      Provider<IotBridgeService> mBridgeServiceProvider) {
    this.mUserServiceProvider = mUserServiceProvider;
    this.mBridgeServiceProvider = mBridgeServiceProvider;
  }

  public static MembersInjector<MainRepository> create(Provider<IUserService> mUserServiceProvider,
      Provider<IotBridgeService> mBridgeServiceProvider) {
    return new MainRepository_MembersInjector(mUserServiceProvider, mBridgeServiceProvider);
  }

  @Override
  public void injectMembers(MainRepository instance) {
    // The order of these two calls decides which provider is asked first.
    injectMUserService(instance, mUserServiceProvider.get());
    injectMBridgeService(instance, mBridgeServiceProvider.get());
  }

  public static void injectMUserService(MainRepository instance, IUserService mUserService) {
    // A direct field write: it needs package access and overwrites any existing value.
    instance.mUserService = mUserService;
  }

  public static void injectMBridgeService(MainRepository instance,
      IotBridgeService mBridgeService) {
    // Same rule as the user service setter: direct access, and it overwrites any earlier value.
    instance.mBridgeService = mBridgeService;
  }
}
