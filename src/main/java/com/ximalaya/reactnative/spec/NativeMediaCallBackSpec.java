/*
 * Abstract bridge contract for the module "MediaCallBack". JavaScript calls initModule, and React
 * Native's NativeEventEmitter uses the addListener and removeListeners pair to register and drop
 * listeners for events the subclass sends.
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
public abstract class NativeMediaCallBackSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "MediaCallBack";

  public NativeMediaCallBackSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void initModule();

  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String param);

  /**
   * Takes the number of listeners removed as a double, the Java type that JavaScript numbers
   * arrive as.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double param);
}
