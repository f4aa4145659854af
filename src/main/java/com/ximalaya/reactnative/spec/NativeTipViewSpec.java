/*
 * Abstract React Native bridge module, exposed to JavaScript as "TipView", with three methods that
 * take no callback: two without arguments and showError, which takes one string.
 */
package com.ximalaya.reactnative.spec;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeTipViewSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "TipView";

  public NativeTipViewSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void showLoading();

  @ReactMethod
  @DoNotStrip
  public abstract void hideLoading();

  /**
   * The string comes straight from JS and is not null-annotated, but the bridge does not check it.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void showError(String str);
}
