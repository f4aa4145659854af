/*
 * Dagger factory for VipCategoryRepository. get constructs it with no arguments, then sets its
 * IotBridgeService field through VipCategoryRepository_MembersInjector. The returned repository is
 * therefore complete, while newInstance alone leaves service unset.
 */
package com.ximalaya.ting.app.ui.category.top;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipCategoryRepository_Factory implements Factory<VipCategoryRepository> {
  /**
   * Read once per get, so each repository gets the service current at that call.
   */
  private final Provider<IotBridgeService> serviceProvider;

  public VipCategoryRepository_Factory(Provider<IotBridgeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VipCategoryRepository get() {
    VipCategoryRepository instance = newInstance();
    // Injection happens after the constructor, which therefore cannot rely on service.
    VipCategoryRepository_MembersInjector.injectService(instance, serviceProvider.get());
    return instance;
  }

  /**
   * Each call makes a new factory bound to the given provider.
   */
  public static VipCategoryRepository_Factory create(
      Provider<IotBridgeService> serviceProvider) {
    return new VipCategoryRepository_Factory(serviceProvider);
  }

  public static VipCategoryRepository newInstance() {
    return new VipCategoryRepository();
  }
}
