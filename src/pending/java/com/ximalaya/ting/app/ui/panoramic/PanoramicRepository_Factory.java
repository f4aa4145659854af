/*
 * Builds PanoramicRepository objects for Dagger. get() constructs an empty repository, then
 * assigns its service field from the IotBridgeService provider through
 * PanoramicRepository_MembersInjector. Each call yields a new repository. newInstance() skips that
 * step and leaves service unset.
 */
package com.ximalaya.ting.app.ui.panoramic;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PanoramicRepository_Factory implements Factory<PanoramicRepository> {
  private final Provider<IotBridgeService> serviceProvider;

  public PanoramicRepository_Factory(Provider<IotBridgeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PanoramicRepository get() {
    PanoramicRepository instance = newInstance();
    // The service is set only after construction, so PanoramicRepository's constructor cannot rely
    // on it.
    PanoramicRepository_MembersInjector.injectService(instance, serviceProvider.get());
    return instance;
  }

  public static PanoramicRepository_Factory create(Provider<IotBridgeService> serviceProvider) {
    return new PanoramicRepository_Factory(serviceProvider);
  }

  public static PanoramicRepository newInstance() {
    return new PanoramicRepository();
  }
}
