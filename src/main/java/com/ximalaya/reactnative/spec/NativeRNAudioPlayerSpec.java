/*
 * Abstract React Native bridge module, exposed to JavaScript as "NaitveRNAudioPlayer", that
 * declares the audio-player calls a concrete subclass must implement. Each method marked with
 * @ReactMethod can be called from JS, and @DoNotStrip keeps it from being removed by code
 * shrinking. Calls that return data take a trailing Promise, which the implementation settles once
 * the result is ready. The other calls return nothing to JS.
 */
package com.ximalaya.reactnative.spec;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativeRNAudioPlayerSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NaitveRNAudioPlayer";

  public NativeRNAudioPlayerSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    // JavaScript looks the module up by this exact string, spelling included, so the JS side must
    // use the same name.
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void playWithAiRadio2(
      @Nullable String str,
      @Nullable String str2,
      @Nullable String str3,
      @Nullable String str4,
      @Nullable String str5,
      @Nullable String str6,
      Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addAiRadioPart(
      @Nullable String str,
      @Nullable String str2,
      @Nullable String str3,
      @Nullable String str4,
      @Nullable String str5,
      @Nullable String str6,
      @Nullable String str7,
      Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void playMediaTTS(String str);

  @ReactMethod
  @DoNotStrip
  public abstract void pauseMediaTTS();

  /**
   * The status goes back to JS only through the Promise; the method itself returns nothing.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getPlayStatus(Promise promise);

  /**
   * JS numbers always arrive as double; an implementation that needs a whole number must convert
   * it itself.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void seekTo(double d);

  @ReactMethod
  @DoNotStrip
  public abstract void isEntryPlayer(boolean z);

  @ReactMethod
  @DoNotStrip
  public abstract void refreshList(boolean z, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void play();

  @ReactMethod
  @DoNotStrip
  public abstract void playPause();

  @ReactMethod
  @DoNotStrip
  public abstract void playPre();

  @ReactMethod
  @DoNotStrip
  public abstract void playNext();

  @ReactMethod
  @DoNotStrip
  public abstract void playBack15();

  @ReactMethod
  @DoNotStrip
  public abstract void playForward15();

  @ReactMethod
  @DoNotStrip
  public abstract void pause();

  @ReactMethod
  @DoNotStrip
  public abstract void subscribe();

  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String str);

  /**
   * addListener and removeListeners are the pair that a JS NativeEventEmitter calls as
   * subscriptions are added and removed.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double d);

  @ReactMethod
  @DoNotStrip
  public abstract void getCurrentAlbumCover(Promise promise);

  /**
   * The boxed Double, unlike the primitive double parameters elsewhere, lets JS pass null, so an
   * implementation must handle a missing value before unboxing.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void setSoundEffect(@Nullable Double d, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setSpatial(double d);

  @ReactMethod
  @DoNotStrip
  public abstract void changePlayMode();

  @ReactMethod
  @DoNotStrip
  public abstract void setPlayOrder();

  @ReactMethod
  @DoNotStrip
  public abstract void showMediaListDialog();

  @ReactMethod
  @DoNotStrip
  public abstract void showSoundEffectDialog();

  @ReactMethod
  @DoNotStrip
  public abstract void setPlayMode(double d);

  @ReactMethod
  @DoNotStrip
  public abstract void setPlayListOrder(double d);

  /**
   * Takes a string and a number, and returns its result to JS through the Promise.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getNativeDoc(String str, double d, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void playWithMediaIdAddParams(String str, String str2);

  @ReactMethod
  @DoNotStrip
  public abstract void playWithMediaId(String str);

  @ReactMethod
  @DoNotStrip
  public abstract void playCard(String str, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void playWithAlbum(String str, @Nullable String str2, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void playWithTrack(
      String str, String str2, @Nullable String str3, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void playWidthTracks(
      String str, String str2, String str3, @Nullable String str4, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void playWithAiRadio(
      @Nullable String str, @Nullable String str2, @Nullable String str3, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void playWithAlbum2(
      String str, @Nullable String str2, @Nullable Boolean bool, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void playWidthTracks2(
      String str,
      String str2,
      String str3,
      @Nullable String str4,
      @Nullable Boolean bool,
      Promise promise);

  /**
   * All ten strings are optional and arrive in argument order, so a JS caller must keep their
   * positions even when it passes null.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addAiRadioPart2(
      @Nullable String str,
      @Nullable String str2,
      @Nullable String str3,
      @Nullable String str4,
      @Nullable String str5,
      @Nullable String str6,
      @Nullable String str7,
      @Nullable String str8,
      @Nullable String str9,
      @Nullable String str10,
      Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void playWithTrack2(
      String str,
      String str2,
      @Nullable String str3,
      @Nullable Boolean bool,
      Promise promise);
}
