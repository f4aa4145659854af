/*
 * Dagger factory for CategoryDetailViewModel, which takes no dependencies. create always hands out
 * one shared factory, while each get builds a fresh view model.
 */
package com.ximalaya.ting.app.ui.category.category;

import dagger.internal.Factory;

public final class CategoryDetailViewModel_Factory implements Factory<CategoryDetailViewModel> {
  @Override
  public CategoryDetailViewModel get() {
    return newInstance();
  }

  public static CategoryDetailViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CategoryDetailViewModel newInstance() {
    return new CategoryDetailViewModel();
  }

  /**
   * The holder class is initialised by the JVM on first use of create, so INSTANCE is built
   * lazily, once, without locking.
   */
  private static final class InstanceHolder {
    private static final CategoryDetailViewModel_Factory INSTANCE = new CategoryDetailViewModel_Factory();
  }
}
