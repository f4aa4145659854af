/*
 * Abstract bridge contract for the module "NativeEnv", exposing to JavaScript a theme switch,
 * environment and channel lookups, and app cache size and clearing. Every method settles a
 * Promise, so JavaScript can await each one.
 */
package com.ximalaya.reactnative.spec;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * TurboModule 接口
 *
 */
public abstract class NativeEnvSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeEnv";

  public NativeEnvSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void changeSystemMode(boolean dark,boolean startPlugin,Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getEnv(Promise promise);

  /**
   * Pairs with clearAppCacheData. Calling it again after a clear lets JavaScript read the new
   * size, whose unit the subclass decides.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getAppCacheDataSize(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void clearAppCacheData(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getChannelConfig(Promise promise);
}
