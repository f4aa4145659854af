/*
 * Dagger Factory for RankGroupRepository. get() constructs the repository with its no-argument
 * constructor and then sets its mBridgeService field from the stored Provider, using the static
 * helper in RankGroupRepository_MembersInjector.
 */
package com.ximalaya.ting.app.ui.rank.group;

import com.ximalaya.ting.app.repository.service.IotBridgeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankGroupRepository_Factory implements Factory<RankGroupRepository> {
  private final Provider<IotBridgeService> mBridgeServiceProvider;

  public RankGroupRepository_Factory(Provider<IotBridgeService> mBridgeServiceProvider) {
    this.mBridgeServiceProvider = mBridgeServiceProvider;
  }

  @Override
  public RankGroupRepository get() {
    RankGroupRepository instance = newInstance();
    // The bridge service is assigned after construction, so it is not yet set while the
    // RankGroupRepository constructor runs.
    RankGroupRepository_MembersInjector.injectMBridgeService(instance, mBridgeServiceProvider.get());
    return instance;
  }

  /**
   * Returns a new factory on each call; the provider is only queried when get() runs.
   */
  public static RankGroupRepository_Factory create(
      Provider<IotBridgeService> mBridgeServiceProvider) {
    return new RankGroupRepository_Factory(mBridgeServiceProvider);
  }

  public static RankGroupRepository newInstance() {
    return new RankGroupRepository();
  }
}
