/*
 * Builds DemoListRepository objects for Dagger. Each get call creates a fresh instance with the
 * no-argument constructor, then sets its bridge service field through the members injector, so the
 * object is complete before it is returned.
 */
package com.ximalaya.ting.app.ui.demo.repository;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DemoListRepository_Factory implements Factory<DemoListRepository> {
  private final Provider<IotBridgeService> mBridgeServiceProvider;

  public DemoListRepository_Factory(Provider<IotBridgeService> mBridgeServiceProvider) {
    this.mBridgeServiceProvider = mBridgeServiceProvider;
  }

  @Override
  public DemoListRepository get() {
    // Construction and field setting are separate steps because the repository receives the
    // service through a field, not its constructor. The provider is asked once per get call.
    DemoListRepository instance = newInstance();
    DemoListRepository_MembersInjector.injectMBridgeService(instance, mBridgeServiceProvider.get());
    return instance;
  }

  public static DemoListRepository_Factory create(
      Provider<IotBridgeService> mBridgeServiceProvider) {
    return new DemoListRepository_Factory(mBridgeServiceProvider);
  }

  /**
   * Returns a repository whose bridge service field is still unset, so the caller must inject it
   * before use.
   */
  public static DemoListRepository newInstance() {
    return new DemoListRepository();
  }
}
