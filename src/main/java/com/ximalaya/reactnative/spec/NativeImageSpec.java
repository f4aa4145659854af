/*
 * Abstract bridge contract for the module "NativeImage". JavaScript passes an image uri and
 * receives, through a Promise, a main color, a main color in HSL form, or a local uri for the
 * image.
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
public abstract class NativeImageSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeImage";

  public NativeImageSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void getMainColor(String uri,Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getMainColorHSLWithUrl(String uri,Promise promise);

  /**
   * Like the other two calls, it takes the uri as a plain string and answers only through the
   * Promise.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getLocalImageUri(String uri,Promise promise);
}
