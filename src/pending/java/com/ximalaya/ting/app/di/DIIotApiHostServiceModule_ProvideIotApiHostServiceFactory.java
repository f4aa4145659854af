/*
 * Supplies IotApiHostService for Dagger. Each get pulls a Retrofit from retrofitProvider and hands
 * it to the module's provideIotApiHostService, so the Retrofit dependency is resolved at call time
 * rather than when the factory is built. The module's result is checked for null and returned
 * without caching here.
 */
package com.ximalaya.ting.app.di;

import com.ximalaya.ting.app.repository.service.IotApiHostService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DIIotApiHostServiceModule_ProvideIotApiHostServiceFactory implements Factory<IotApiHostService> {
  private final DIIotApiHostServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DIIotApiHostServiceModule_ProvideIotApiHostServiceFactory(
      DIIotApiHostServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IotApiHostService get() {
    // retrofitProvider.get runs on every call, so whether one Retrofit is reused depends on that
    // provider's scope.
    return provideIotApiHostService(module, retrofitProvider.get());
  }

  public static DIIotApiHostServiceModule_ProvideIotApiHostServiceFactory create(
      DIIotApiHostServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new DIIotApiHostServiceModule_ProvideIotApiHostServiceFactory(module, retrofitProvider);
  }

  public static IotApiHostService provideIotApiHostService(DIIotApiHostServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideIotApiHostService(retrofit));
  }
}
