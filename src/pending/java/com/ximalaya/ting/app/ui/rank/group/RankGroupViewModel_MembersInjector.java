/*
 * Sets the mRankGroupRepository field of RankGroupViewModel. injectMembers pulls a repository from
 * the Provider on each call and assigns it to an already constructed instance. The static
 * injectMRankGroupRepository sets the field from a caller-supplied value and is also used by
 * RankGroupViewModel_Factory.
 */
package com.ximalaya.ting.app.ui.rank.group;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RankGroupViewModel_MembersInjector implements MembersInjector<RankGroupViewModel> {
  private final Provider<RankGroupRepository> mRankGroupRepositoryProvider;

  public RankGroupViewModel_MembersInjector(
      Provider<RankGroupRepository> mRankGroupRepositoryProvider) {
    this.mRankGroupRepositoryProvider = mRankGroupRepositoryProvider;
  }

  public static MembersInjector<RankGroupViewModel> create(
      Provider<RankGroupRepository> mRankGroupRepositoryProvider) {
    return new RankGroupViewModel_MembersInjector(mRankGroupRepositoryProvider);
  }

  @Override
  public void injectMembers(RankGroupViewModel instance) {
    injectMRankGroupRepository(instance, mRankGroupRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so RankGroupViewModel must keep it non-private and in this package.
   * The value is stored as passed, with no null check.
   */
  public static void injectMRankGroupRepository(RankGroupViewModel instance,
      RankGroupRepository mRankGroupRepository) {
    instance.mRankGroupRepository = mRankGroupRepository;
  }
}
