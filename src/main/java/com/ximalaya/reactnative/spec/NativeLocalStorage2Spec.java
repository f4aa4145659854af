/*
 * Abstract bridge contract for the key-value module "NativeLocalStorage2". It declares the same
 * four calls as NativeLocalStorage under a different module name, so JavaScript reaches them as a
 * separate module. getItem is synchronous, while setItem, removeItem and clear return nothing to
 * JavaScript.
 */
package com.ximalaya.reactnative.spec;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * TurboModule 接口
 *
 */
public abstract class NativeLocalStorage2Spec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeLocalStorage2";

  public NativeLocalStorage2Spec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract @Nullable
  String getItem(String key);

  /**
   * Asynchronous on the bridge, so a synchronous getItem issued right after may run before this
   * write is handled.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void setItem(String key,String value);

  @ReactMethod
  @DoNotStrip
  public abstract void removeItem(String key);

  @ReactMethod
  @DoNotStrip
  public abstract void clear();

}
