/*
 * Abstract React Native bridge module, exposed to JavaScript as "Statistics", whose single method
 * runApplication takes no arguments and gives JS no result.
 */
package com.ximalaya.reactnative.spec;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeStatisticsSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "Statistics";

  public NativeStatisticsSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * With neither parameters nor a Promise, JS cannot learn whether this call succeeded.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void runApplication();
}
