/*
 * Abstract React Native bridge module that JavaScript reaches under the name "Page"; a concrete
 * subclass implements its methods, and start answers asynchronously through a Promise.
 */
package com.ximalaya.reactnative.spec;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativePageSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "Page";

  public NativePageSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    // JavaScript finds the module by this exact string, so changing NAME breaks every JS lookup of
    // it.
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void start(String str, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void finish(double d, String str);

  @ReactMethod
  @DoNotStrip
  public abstract void setPageType(double d);

  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String str);

  /**
   * JS numbers cross the bridge as doubles, so a listener count arrives here as a double.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double d);
}
