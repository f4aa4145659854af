/*
 * Sets the service field of an existing HotIPRepository. injectMembers resolves the service from
 * the provider and delegates to the static injectService, which HotIPRepository_Factory also calls
 * right after construction.
 */
package com.ximalaya.ting.app.ui.hotip;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HotIPRepository_MembersInjector implements MembersInjector<HotIPRepository> {
  private final Provider<IotBridgeService> serviceProvider;

  public HotIPRepository_MembersInjector(Provider<IotBridgeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<HotIPRepository> create(
      Provider<IotBridgeService> serviceProvider) {
    return new HotIPRepository_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(HotIPRepository instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(HotIPRepository instance, IotBridgeService service) {
    // Writes the field directly, so it must be reachable from this package; a null value is stored
    // unchecked.
    instance.service = service;
  }
}
