/*
 * Fills the bridge service field of an existing DemoListRepository. injectMembers pulls a service
 * from the stored provider and hands it to the static injectMBridgeService.
 * DemoListRepository_Factory also calls that static method directly, passing a service it has
 * already resolved.
 */
package com.ximalaya.ting.app.ui.demo.repository;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DemoListRepository_MembersInjector implements MembersInjector<DemoListRepository> {
  private final Provider<IotBridgeService> mBridgeServiceProvider;

  public DemoListRepository_MembersInjector(Provider<IotBridgeService> mBridgeServiceProvider) {
    this.mBridgeServiceProvider = mBridgeServiceProvider;
  }

  public static MembersInjector<DemoListRepository> create(
      Provider<IotBridgeService> mBridgeServiceProvider) {
    return new DemoListRepository_MembersInjector(mBridgeServiceProvider);
  }

  @Override
  public void injectMembers(DemoListRepository instance) {
    // The provider is asked on every call, so injecting two repositories asks it twice.
    injectMBridgeService(instance, mBridgeServiceProvider.get());
  }

  public static void injectMBridgeService(DemoListRepository instance,
      IotBridgeService mBridgeService) {
    // Writes the field directly, so the field must be visible from this package; a null service is
    // stored without any check.
    instance.mBridgeService = mBridgeService;
  }
}
