/*
 * Supplies IotBridgeService for Dagger by calling the module's provideBridgeService on each get,
 * with no caching in this class. create wraps a module instance. The static provideBridgeService
 * lets callers skip the factory object, and a null from the module fails at once in
 * checkNotNullFromProvides.
 */
package com.ximalaya.ting.app.di;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DIIotApiHostServiceModule_ProvideBridgeServiceFactory implements Factory<IotBridgeService> {
  private final DIIotApiHostServiceModule module;

  public DIIotApiHostServiceModule_ProvideBridgeServiceFactory(DIIotApiHostServiceModule module) {
    this.module = module;
  }

  @Override
  public IotBridgeService get() {
    return provideBridgeService(module);
  }

  public static DIIotApiHostServiceModule_ProvideBridgeServiceFactory create(
      DIIotApiHostServiceModule module) {
    return new DIIotApiHostServiceModule_ProvideBridgeServiceFactory(module);
  }

  public static IotBridgeService provideBridgeService(DIIotApiHostServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBridgeService());
  }
}
