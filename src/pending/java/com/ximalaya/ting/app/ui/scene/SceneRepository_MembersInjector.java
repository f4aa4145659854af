/*
 * Sets the service field of an existing SceneRepository. injectMembers pulls an IotBridgeService
 * from its provider on every call. SceneRepository_Factory calls the static injectService directly
 * after constructing an instance.
 */
package com.ximalaya.ting.app.ui.scene;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneRepository_MembersInjector implements MembersInjector<SceneRepository> {
  private final Provider<IotBridgeService> serviceProvider;

  public SceneRepository_MembersInjector(Provider<IotBridgeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<SceneRepository> create(
      Provider<IotBridgeService> serviceProvider) {
    return new SceneRepository_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(SceneRepository instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(SceneRepository instance, IotBridgeService service) {
    // The direct field write means service must be accessible from this package.
    instance.service = service;
  }
}
