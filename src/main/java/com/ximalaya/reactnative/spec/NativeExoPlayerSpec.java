/*
 * Abstract bridge contract for the module "NativeExoPlayer", letting JavaScript start spatial
 * audio playback from a URL, play, pause and read playback state, each through a Promise.
 */
package com.ximalaya.reactnative.spec;

import androidx.media3.exoplayer.ExoPlayer;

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
public abstract class NativeExoPlayerSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeExoPlayer";

  public NativeExoPlayerSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void playSpatialAudio(String url,String contentType,String quality,Promise promise);
  @DoNotStrip
  public abstract ExoPlayer.Builder getExoPlayerBuilder();
  @ReactMethod
  @DoNotStrip
  public abstract void play(Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void pause(Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void getPlaybackState(Promise promise);
}
