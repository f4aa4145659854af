/*
 * Dagger Factory for RankDetailViewModel, which takes no dependencies. get() just calls the
 * no-argument constructor, so each call yields a new object, while create() returns one shared
 * factory held in InstanceHolder.
 */
package com.ximalaya.ting.app.ui.rank.detail;

import dagger.internal.Factory;

public final class RankDetailViewModel_Factory implements Factory<RankDetailViewModel> {
  @Override
  public RankDetailViewModel get() {
    return newInstance();
  }

  public static RankDetailViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RankDetailViewModel newInstance() {
    return new RankDetailViewModel();
  }

  private static final class InstanceHolder {
    private static final RankDetailViewModel_Factory INSTANCE = new RankDetailViewModel_Factory();
  }
}
