/*
 * Abstract bridge contract for the module "NativeAgent", covering connection setup, recording,
 * interactive sessions, queued playback and text messaging between JavaScript and native code.
 * Only enqueuePlayAgentInteraction, enqueuePlayAiRadio, enqueuePlayAiRadio2 and initConnectionSDK
 * report back through a Promise. The other void methods are fire-and-forget from JavaScript, and
 * getNativeVersion returns its value synchronously.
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

/**
 * TurboModule 接口
 *
 */
public abstract class NativeAgentSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeAgent";

  public NativeAgentSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void enqueuePlayAgentInteraction(Promise promise) ;
  @ReactMethod
  @DoNotStrip
  public abstract void stopRecord();
  @ReactMethod
  @DoNotStrip
  public abstract void enqueuePlayAiRadio(String rId,String rNumber,Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void enqueuePlayAiRadio2(String rId,String rNumber,@Nullable String data2,@Nullable String data3,@Nullable String data4,Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void enqueueTextMessage(String message);
  @ReactMethod
  @DoNotStrip
  public abstract void startInteractive();
  @ReactMethod
  @DoNotStrip
  public abstract void stopInteractive();
  @ReactMethod
  @DoNotStrip
  public abstract void sendEvent(String data);
  @ReactMethod
  @DoNotStrip
  public abstract void setCurrentDialogID(String userId);

  @ReactMethod
  @DoNotStrip
  public abstract void startRecord();

  @ReactMethod
  @DoNotStrip
  public abstract void sendTextMessage(String message);

  @ReactMethod
  @DoNotStrip
  public abstract void connect();

  @ReactMethod
  @DoNotStrip
  public abstract void disconnect();

  /**
   * Settles its Promise when the subclass finishes, so JavaScript can await it before calling
   * connect or the other void methods.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void initConnectionSDK(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void showCreateAIChanelAgent();

  /**
   * Blocking synchronous method: JavaScript gets the returned string directly and waits on the
   * call, so slow work here stalls the JavaScript thread.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getNativeVersion();
}
