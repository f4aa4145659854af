/*
 * Abstract bridge contract for the module "NativeActivityConfig", through which JavaScript asks
 * native code for container size, dark mode, system bar height, screen type and layout
 * orientation. Every query is asynchronous: the subclass answers by resolving or rejecting the
 * Promise passed as the only argument, so JavaScript must await each value.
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
public abstract class NativeActivityConfigSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeActivityConfig";

  public NativeActivityConfigSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Separate from getContainerHeight and getContainerWidth, which each fetch one dimension. The
   * shape of the value each one resolves with is set by the subclass.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getContainerSize(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getContainerHeight(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getContainerWidth(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void isDarkMode(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getSystemBarHeight(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getScreenType(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getLayoutOrientation(Promise promise);
}
