/*
 * Dagger factory for MasterCategoryViewModel, which has no dependencies. get constructs a new view
 * model each call, and create returns one lazily built shared factory.
 */
package com.ximalaya.ting.app.ui.category.master;

import dagger.internal.Factory;

public final class MasterCategoryViewModel_Factory implements Factory<MasterCategoryViewModel> {
  @Override
  public MasterCategoryViewModel get() {
    return newInstance();
  }

  public static MasterCategoryViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MasterCategoryViewModel newInstance() {
    return new MasterCategoryViewModel();
  }

  /**
   * JVM class initialisation builds INSTANCE once, on the first call to create.
   */
  private static final class InstanceHolder {
    private static final MasterCategoryViewModel_Factory INSTANCE = new MasterCategoryViewModel_Factory();
  }
}
