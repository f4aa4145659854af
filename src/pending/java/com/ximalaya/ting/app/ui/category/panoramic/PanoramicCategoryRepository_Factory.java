/*
 * Dagger factory for PanoramicCategoryRepository, which is built with a no-argument constructor
 * and has its IotBridgeService set by field injection. get constructs the object, then writes the
 * service through PanoramicCategoryRepository_MembersInjector. newInstance on its own leaves that
 * field unset.
 */
package com.ximalaya.ting.app.ui.category.panoramic;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PanoramicCategoryRepository_Factory implements Factory<PanoramicCategoryRepository> {
  /**
   * Called once per get, so every repository receives whatever the provider yields at that moment.
   */
  private final Provider<IotBridgeService> serviceProvider;

  public PanoramicCategoryRepository_Factory(Provider<IotBridgeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PanoramicCategoryRepository get() {
    PanoramicCategoryRepository instance = newInstance();
    // Runs after construction, so the repository's constructor cannot use service.
    PanoramicCategoryRepository_MembersInjector.injectService(instance, serviceProvider.get());
    return instance;
  }

  /**
   * Returns a new factory on each call rather than a shared one, since each factory holds its own
   * provider.
   */
  public static PanoramicCategoryRepository_Factory create(
      Provider<IotBridgeService> serviceProvider) {
    return new PanoramicCategoryRepository_Factory(serviceProvider);
  }

  public static PanoramicCategoryRepository newInstance() {
    return new PanoramicCategoryRepository();
  }
}
