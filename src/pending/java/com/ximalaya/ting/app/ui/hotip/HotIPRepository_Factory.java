/*
 * Creates HotIPRepository objects for Dagger. It calls the no-argument constructor and then sets
 * the service field from the IotBridgeService provider, so each get returns a fully populated
 * repository.
 */
package com.ximalaya.ting.app.ui.hotip;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotIPRepository_Factory implements Factory<HotIPRepository> {
  private final Provider<IotBridgeService> serviceProvider;

  public HotIPRepository_Factory(Provider<IotBridgeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public HotIPRepository get() {
    HotIPRepository instance = newInstance();
    // The provider is asked once per get call, and the result is not kept here.
    HotIPRepository_MembersInjector.injectService(instance, serviceProvider.get());
    return instance;
  }

  public static HotIPRepository_Factory create(Provider<IotBridgeService> serviceProvider) {
    return new HotIPRepository_Factory(serviceProvider);
  }

  /**
   * Returns a repository whose service field is still unset.
   */
  public static HotIPRepository newInstance() {
    return new HotIPRepository();
  }
}
