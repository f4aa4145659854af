/*
 * Supplies SelectCityRepository instances, which need no dependencies. A single shared factory
 * object, held lazily in InstanceHolder, builds a new repository on every get.
 */
package com.ximalaya.ting.app.ui.main.radio;

import dagger.internal.Factory;

public final class SelectCityRepository_Factory implements Factory<SelectCityRepository> {
  @Override
  public SelectCityRepository get() {
    return newInstance();
  }

  public static SelectCityRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectCityRepository newInstance() {
    return new SelectCityRepository();
  }

  /**
   * The holder class is initialized once, on the first create call, so every caller receives the
   * same factory.
   */
  private static final class InstanceHolder {
    private static final SelectCityRepository_Factory INSTANCE = new SelectCityRepository_Factory();
  }
}
