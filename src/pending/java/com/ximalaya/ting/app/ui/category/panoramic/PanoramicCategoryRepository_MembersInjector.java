/*
 * Fills the service field of a PanoramicCategoryRepository that already exists. injectMembers
 * takes an IotBridgeService from the stored provider. The static injectService does the actual
 * write, and PanoramicCategoryRepository_Factory also calls it right after construction.
 */
package com.ximalaya.ting.app.ui.category.panoramic;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PanoramicCategoryRepository_MembersInjector implements MembersInjector<PanoramicCategoryRepository> {
  private final Provider<IotBridgeService> serviceProvider;

  public PanoramicCategoryRepository_MembersInjector(Provider<IotBridgeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<PanoramicCategoryRepository> create(
      Provider<IotBridgeService> serviceProvider) {
    return new PanoramicCategoryRepository_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(PanoramicCategoryRepository instance) {
    // Asks the provider afresh on each call, so injecting the same object twice may replace its
    // service with a different instance.
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(PanoramicCategoryRepository instance,
      IotBridgeService service) {
    // A plain field write, which requires service to be visible in this package; the argument is
    // stored as given, with no null check.
    instance.service = service;
  }
}
