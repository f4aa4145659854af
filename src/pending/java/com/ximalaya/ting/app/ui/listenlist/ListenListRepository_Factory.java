/*
 * Builds ListenListRepository objects for Dagger. get first constructs a bare repository with the
 * no-argument constructor. It then sets its service field from the provider through the members
 * injector's static setter, so each call returns a new repository that already holds its
 * IotBridgeService.
 */
package com.ximalaya.ting.app.ui.listenlist;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListenListRepository_Factory implements Factory<ListenListRepository> {
  private final Provider<IotBridgeService> serviceProvider;

  public ListenListRepository_Factory(Provider<IotBridgeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ListenListRepository get() {
    ListenListRepository instance = newInstance();
    // Injection runs after construction, so the constructor cannot use service yet.
    ListenListRepository_MembersInjector.injectService(instance, serviceProvider.get());
    return instance;
  }

  public static ListenListRepository_Factory create(
      Provider<IotBridgeService> serviceProvider) {
    return new ListenListRepository_Factory(serviceProvider);
  }

  public static ListenListRepository newInstance() {
    return new ListenListRepository();
  }
}
