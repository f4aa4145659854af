/*
 * Builds UpdateViewModel, which takes no dependencies. create returns one lazily built shared
 * factory, while get and newInstance make a fresh view model on every call.
 */
package com.ximalaya.ting.app.manager.update.view;

import dagger.internal.Factory;

public final class UpdateViewModel_Factory implements Factory<UpdateViewModel> {
  @Override
  public UpdateViewModel get() {
    return newInstance();
  }

  public static UpdateViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpdateViewModel newInstance() {
    return new UpdateViewModel();
  }

  private static final class InstanceHolder {
    private static final UpdateViewModel_Factory INSTANCE = new UpdateViewModel_Factory();
  }
}
