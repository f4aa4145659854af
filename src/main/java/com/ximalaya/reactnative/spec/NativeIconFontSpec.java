/*
 * Abstract bridge contract for the module "NativeIconFont" with a single call, getFontFamily. It
 * answers JavaScript through a Promise rather than synchronously, so callers must await the font
 * family before using it.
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
public abstract class NativeIconFontSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeIconFont";

  public NativeIconFontSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void getFontFamily(Promise promise);
}
