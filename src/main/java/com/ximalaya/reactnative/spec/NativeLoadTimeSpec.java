/*
 * Abstract bridge contract for the module "NativeLoadTime" with a single fire-and-forget call,
 * trace. It passes a string from JavaScript to native code and returns nothing, so JavaScript
 * cannot tell whether the data was handled.
 */
package com.ximalaya.reactnative.spec;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * TurboModule 接口
 *
 */
public abstract class NativeLoadTimeSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeLoadTime";

  public NativeLoadTimeSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void trace(String data);
}
