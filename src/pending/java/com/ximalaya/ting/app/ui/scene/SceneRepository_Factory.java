/*
 * Creates SceneRepository objects for Dagger. get first calls the no-argument constructor and then
 * sets the service field from an IotBridgeService provider. Every call to get yields a new
 * repository.
 */
package com.ximalaya.ting.app.ui.scene;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneRepository_Factory implements Factory<SceneRepository> {
  private final Provider<IotBridgeService> serviceProvider;

  public SceneRepository_Factory(Provider<IotBridgeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SceneRepository get() {
    SceneRepository instance = newInstance();
    SceneRepository_MembersInjector.injectService(instance, serviceProvider.get());
    return instance;
  }

  public static SceneRepository_Factory create(Provider<IotBridgeService> serviceProvider) {
    return new SceneRepository_Factory(serviceProvider);
  }

  /**
   * Returns a repository whose service field has not been set by this factory.
   */
  public static SceneRepository newInstance() {
    return new SceneRepository();
  }
}
