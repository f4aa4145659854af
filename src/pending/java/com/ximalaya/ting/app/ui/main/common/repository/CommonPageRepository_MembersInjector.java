/*
 * Puts an IotBridgeService into a CommonPageRepository's mBridgeService field. injectMembers pulls
 * the service from its provider. The static injectMBridgeService takes the value directly and is
 * shared with CommonPageRepository_Factory.
 */
package com.ximalaya.ting.app.ui.main.common.repository;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonPageRepository_MembersInjector implements MembersInjector<CommonPageRepository> {
  private final Provider<IotBridgeService> mBridgeServiceProvider;

  public CommonPageRepository_MembersInjector(Provider<IotBridgeService> mBridgeServiceProvider) {
    this.mBridgeServiceProvider = mBridgeServiceProvider;
  }

  public static MembersInjector<CommonPageRepository> create(
      Provider<IotBridgeService> mBridgeServiceProvider) {
    return new CommonPageRepository_MembersInjector(mBridgeServiceProvider);
  }

  @Override
  public void injectMembers(CommonPageRepository instance) {
    // The provider is queried on each call rather than once in the constructor, so repeated
    // injections each ask the binding again.
    injectMBridgeService(instance, mBridgeServiceProvider.get());
  }

  public static void injectMBridgeService(CommonPageRepository instance,
      IotBridgeService mBridgeService) {
    // The assignment reaches the field directly, so mBridgeService has to stay accessible from
    // this package, and a null argument is stored as is.
    instance.mBridgeService = mBridgeService;
  }
}
