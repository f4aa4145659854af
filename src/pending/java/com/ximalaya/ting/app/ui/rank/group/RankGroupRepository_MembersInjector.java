/*
 * Sets the mBridgeService field of RankGroupRepository. injectMembers fetches a value from the
 * Provider on each call and assigns it to an existing instance. The static injectMBridgeService
 * sets the field from a caller-supplied value, and RankGroupRepository_Factory also uses it.
 */
package com.ximalaya.ting.app.ui.rank.group;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RankGroupRepository_MembersInjector implements MembersInjector<RankGroupRepository> {
  private final Provider<IotBridgeService> mBridgeServiceProvider;

  public RankGroupRepository_MembersInjector(
      Provider<IotBridgeService> mBridgeServiceProvider) {
    this.mBridgeServiceProvider = mBridgeServiceProvider;
  }

  public static MembersInjector<RankGroupRepository> create(
      Provider<IotBridgeService> mBridgeServiceProvider) {
    return new RankGroupRepository_MembersInjector(mBridgeServiceProvider);
  }

  @Override
  public void injectMembers(RankGroupRepository instance) {
    injectMBridgeService(instance, mBridgeServiceProvider.get());
  }

  /**
   * Direct field write, so mBridgeService must stay visible to this package. No null check is
   * made.
   */
  public static void injectMBridgeService(RankGroupRepository instance,
      IotBridgeService mBridgeService) {
    instance.mBridgeService = mBridgeService;
  }
}
