/*
 * Creates CommonPageRepository objects for Dagger by calling the no-argument constructor. It then
 * sets mBridgeService through CommonPageRepository_MembersInjector, using an IotBridgeService
 * taken from the stored provider.
 */
package com.ximalaya.ting.app.ui.main.common.repository;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonPageRepository_Factory implements Factory<CommonPageRepository> {
  private final Provider<IotBridgeService> mBridgeServiceProvider;

  public CommonPageRepository_Factory(Provider<IotBridgeService> mBridgeServiceProvider) {
    this.mBridgeServiceProvider = mBridgeServiceProvider;
  }

  @Override
  public CommonPageRepository get() {
    CommonPageRepository instance = newInstance();
    // The bridge service is assigned only after newInstance returns, so it is still unset while
    // CommonPageRepository's constructor runs.
    CommonPageRepository_MembersInjector.injectMBridgeService(instance, mBridgeServiceProvider.get());
    return instance;
  }

  public static CommonPageRepository_Factory create(
      Provider<IotBridgeService> mBridgeServiceProvider) {
    return new CommonPageRepository_Factory(mBridgeServiceProvider);
  }

  public static CommonPageRepository newInstance() {
    return new CommonPageRepository();
  }
}
