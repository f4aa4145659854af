/*
 * Abstract bridge contract for the module "NativeLog". JavaScript calls d, i, w and e, each with a
 * tag and a message string, as fire-and-forget calls that return nothing. The subclass decides
 * what each one does with them.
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
public abstract class NativeLogSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeLog";

  public NativeLogSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void d(String tag, String msg);

  @ReactMethod
  @DoNotStrip
  public abstract void i(String tag, String msg);

  @ReactMethod
  @DoNotStrip
  public abstract void w(String tag, String msg);

  /**
   * Non-blocking: JavaScript continues at once and never learns whether the call succeeded.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void e(String tag, String msg);
}
