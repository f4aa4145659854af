/*
 * Abstract bridge contract for the module "AudioTransfer". JavaScript asks native code through a
 * Promise whether a transfer component should be visible, and separately asks it to show a
 * transfer dialog.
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
public abstract class NativeAudioTransferSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "AudioTransfer";

  public NativeAudioTransferSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void checkTransferComponentVisibility(Promise promise);

  /**
   * Fire-and-forget: with no Promise, JavaScript learns nothing about whether the dialog appeared.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void showTransferDialog();
}
