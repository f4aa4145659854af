/*
 * Creates AnnouncerViewModel instances for Dagger using the no-argument constructor, with no
 * member injection. create() always returns the single shared factory, which is kept in a lazily
 * loaded holder class.
 */
package com.ximalaya.ting.app.ui.announcer;

import dagger.internal.Factory;

public final class AnnouncerViewModel_Factory implements Factory<AnnouncerViewModel> {
  @Override
  public AnnouncerViewModel get() {
    return newInstance();
  }

  public static AnnouncerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnnouncerViewModel newInstance() {
    return new AnnouncerViewModel();
  }

  private static final class InstanceHolder {
    private static final AnnouncerViewModel_Factory INSTANCE = new AnnouncerViewModel_Factory();
  }
}
