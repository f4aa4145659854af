/*
 * Writes the service field of an existing VipCategoryRepository. injectMembers fetches an
 * IotBridgeService from serviceProvider and passes it to the static injectService.
 * VipCategoryRepository_Factory uses the same static method right after construction.
 */
package com.ximalaya.ting.app.ui.category.top;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipCategoryRepository_MembersInjector implements MembersInjector<VipCategoryRepository> {
  private final Provider<IotBridgeService> serviceProvider;

  public VipCategoryRepository_MembersInjector(Provider<IotBridgeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<VipCategoryRepository> create(
      Provider<IotBridgeService> serviceProvider) {
    return new VipCategoryRepository_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(VipCategoryRepository instance) {
    // The provider is queried on each call, so injecting again may store a different service.
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(VipCategoryRepository instance, IotBridgeService service) {
    // A plain assignment that needs service to be visible in this package; nothing checks the
    // value for null.
    instance.service = service;
  }
}
