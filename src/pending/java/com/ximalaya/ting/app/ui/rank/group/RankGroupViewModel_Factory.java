/*
 * Dagger Factory for RankGroupViewModel. get() constructs the view model with its no-argument
 * constructor and then sets mRankGroupRepository from the stored Provider, through the static
 * helper in RankGroupViewModel_MembersInjector.
 */
package com.ximalaya.ting.app.ui.rank.group;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankGroupViewModel_Factory implements Factory<RankGroupViewModel> {
  private final Provider<RankGroupRepository> mRankGroupRepositoryProvider;

  public RankGroupViewModel_Factory(
      Provider<RankGroupRepository> mRankGroupRepositoryProvider) {
    this.mRankGroupRepositoryProvider = mRankGroupRepositoryProvider;
  }

  @Override
  public RankGroupViewModel get() {
    RankGroupViewModel instance = newInstance();
    // The provider is called once per get(). Whether view models share one repository therefore
    // depends on how that provider is bound, not on this class.
    RankGroupViewModel_MembersInjector.injectMRankGroupRepository(instance, mRankGroupRepositoryProvider.get());
    return instance;
  }

  public static RankGroupViewModel_Factory create(
      Provider<RankGroupRepository> mRankGroupRepositoryProvider) {
    return new RankGroupViewModel_Factory(mRankGroupRepositoryProvider);
  }

  public static RankGroupViewModel newInstance() {
    return new RankGroupViewModel();
  }
}
