/*
 * Abstract bridge contract for the module "NativeAlbumConfig", pairing getters and setters for
 * album play speed, skip ranges and AI subtitle state. Each getter resolves its Promise with the
 * current value. setAlbumPlaySpeedConfig and setAISubtitleEnable give JavaScript no completion
 * signal, while setSkipConfig reports back through a Promise.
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
public abstract class NativeAlbumConfigSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeAlbumConfig";

  public NativeAlbumConfigSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void getAlbumPlaySpeedConfig(Promise promise);

  /**
   * Both speeds arrive as double because JavaScript numbers map to Java double on the bridge. Any
   * rounding or range limits belong to the subclass.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void setAlbumPlaySpeedConfig(boolean useSystem,double playSpeed,double playSpeed2);

  @ReactMethod
  @DoNotStrip
  public abstract void getAlbumInfo(Promise promise);

  /**
   * first and last are doubles for the same bridge reason. The Promise lets JavaScript wait until
   * the subclass has handled them.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void setSkipConfig(double first,double last,Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getSkipConfig(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void isSupportAISubtitle(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getAISubtitleEnable(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setAISubtitleEnable(boolean enable);
}
