/*
 * Assigns the IotBridgeService field of a PanoramicRepository that already exists. injectMembers
 * pulls a service from the provider and delegates to the static injectService.
 * PanoramicRepository_Factory calls injectService directly after construction.
 */
package com.ximalaya.ting.app.ui.panoramic;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PanoramicRepository_MembersInjector implements MembersInjector<PanoramicRepository> {
  private final Provider<IotBridgeService> serviceProvider;

  public PanoramicRepository_MembersInjector(Provider<IotBridgeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<PanoramicRepository> create(
      Provider<IotBridgeService> serviceProvider) {
    return new PanoramicRepository_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(PanoramicRepository instance) {
    // A new provider lookup happens on each call; the provider's scope decides whether
    // repositories share one service.
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(PanoramicRepository instance, IotBridgeService service) {
    // Because this assignment is direct, service must be non-private and reachable from this
    // package.
    instance.service = service;
  }
}
