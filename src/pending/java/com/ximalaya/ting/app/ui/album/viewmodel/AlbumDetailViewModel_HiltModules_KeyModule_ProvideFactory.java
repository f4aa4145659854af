/*
 * Serves the AlbumDetailViewModel key string as a Dagger Factory. Both get() and the static
 * provide() return KeyModule.provide() after Preconditions.checkNotNullFromProvides rejects a
 * null. create() hands out one shared instance.
 */
package com.ximalaya.ting.app.ui.album.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AlbumDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AlbumDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building the shared instance until create() first loads it, and JVM
   * class initialization makes that first build thread-safe.
   */
  private static final class InstanceHolder {
    private static final AlbumDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AlbumDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
