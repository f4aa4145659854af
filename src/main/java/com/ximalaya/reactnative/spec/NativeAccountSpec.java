/*
 * Abstract bridge contract for the module named "Account", whose subclass supplies the user-info
 * lookup, refresh and subscribe calls exposed to JavaScript. Results come back through Promises,
 * except refreshUserInfo, which returns nothing to JavaScript.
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
public abstract class NativeAccountSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "Account";

  public NativeAccountSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void getUserInfo(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void refreshUserInfo();

  /**
   * React Native's NativeEventEmitter calls this with the event name when JavaScript adds a
   * listener to this module.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String param);

  /**
   * Receives how many listeners JavaScript removed. The count is a double because JavaScript
   * numbers cross the bridge as Java double.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double param);

  @ReactMethod
  @DoNotStrip
  public abstract void subscribe(String param,Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void unsubscribe(String param,Promise promise);
}
