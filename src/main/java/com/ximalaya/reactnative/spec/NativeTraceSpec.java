/*
 * Abstract React Native bridge module, exposed to JavaScript as "NativeTrace", whose five methods
 * each take a JS object as a ReadableMap and report back through a Promise.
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

public abstract class NativeTraceSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeTrace";

  public NativeTraceSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * The ReadableMap holds whatever keys the JS object carried; an implementation must check for
   * each key it needs, and should settle the Promise every time so the JS caller is not left
   * waiting.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void pageView(ReadableMap readableMap, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void event(ReadableMap readableMap, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void clickButton(ReadableMap readableMap, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void click(ReadableMap readableMap, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void pageExist(ReadableMap readableMap, Promise promise);
}
