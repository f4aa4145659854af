/*
 * Fills the service field of a ListenListRepository that already exists, taking the
 * IotBridgeService from a provider. injectMembers asks the provider on every call. The static
 * injectService takes the value as given, which is how the factory assigns it after construction.
 */
package com.ximalaya.ting.app.ui.listenlist;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListenListRepository_MembersInjector implements MembersInjector<ListenListRepository> {
  private final Provider<IotBridgeService> serviceProvider;

  public ListenListRepository_MembersInjector(Provider<IotBridgeService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ListenListRepository> create(
      Provider<IotBridgeService> serviceProvider) {
    return new ListenListRepository_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(ListenListRepository instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(ListenListRepository instance, IotBridgeService service) {
    // A plain field write, so the field must be reachable from this package, and any earlier value
    // is overwritten.
    instance.service = service;
  }
}
