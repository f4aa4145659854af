/*
 * Abstract bridge contract for the module "NativeHttp". JavaScript hands a ReadableMap describing
 * a request to postRequest or getRequest, and the subclass resolves or rejects the Promise with
 * the outcome.
 */
package com.ximalaya.reactnative.spec;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * TurboModule 接口
 *
 */
public abstract class NativeHttpSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeHttp";

  public NativeHttpSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * param is the bridge form of a plain JavaScript object. Which keys it must hold is decided by
   * the subclass.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void postRequest(ReadableMap param,Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getRequest(ReadableMap param,Promise promise);
}
