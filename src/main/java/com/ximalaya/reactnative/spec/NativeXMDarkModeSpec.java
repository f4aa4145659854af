/*
 * Abstract React Native bridge module, exposed to JavaScript as "NativeXMDarkMode", with a single
 * method whose answer reaches JS only through a Promise.
 */
package com.ximalaya.reactnative.spec;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeXMDarkModeSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeXMDarkMode";

  public NativeXMDarkModeSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * The result is given only by settling the Promise; the method itself returns nothing.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void isDarkMode(Promise promise);
}
