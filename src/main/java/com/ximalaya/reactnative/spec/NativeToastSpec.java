/*
 * Abstract React Native bridge module, exposed to JavaScript as "NativeToast", with two methods
 * that each take a single string and return nothing to JS.
 */
package com.ximalaya.reactnative.spec;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeToastSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeToast";

  public NativeToastSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    // The JS side must use this exact string to reach the module.
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void showToast(String str);

  @ReactMethod
  @DoNotStrip
  public abstract void showToastWithEffect(String str);
}
