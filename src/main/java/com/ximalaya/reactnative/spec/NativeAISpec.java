/*
 * Declares the JavaScript-facing contract of the native module registered as "NativeAI" as an
 * abstract React Native module, and a subclass supplies every method body. JavaScript calls the
 * @ReactMethod members through the bridge. Most of them report back asynchronously by settling the
 * trailing Promise. generateUUID answers synchronously, and showCreateAIChanelAgent and
 * stopRecognize return nothing to JavaScript. Several methods declare RemoteException, so an
 * implementation may let that checked Android exception escape instead of catching it.
 */
package com.ximalaya.reactnative.spec;

import android.os.RemoteException;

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
public abstract class NativeAISpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * Module name that JavaScript uses to look this module up. getName returns it, so renaming it
   * breaks lookups that use the old name.
   */
  public static final String NAME = "NativeAI";

  public NativeAISpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  // AI radio
  @ReactMethod
  @DoNotStrip
  public abstract void getAIRadioList(String recentAiRadios,String builtinCategoryAiRadios,double version,double resourceType,Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void subscribeAIRadio(String recentAiRadios,Promise promise) throws RemoteException;

  @ReactMethod
  @DoNotStrip
  public abstract void unsubscribeAIRadio(String builtinCategoryAiRadios,Promise promise) throws RemoteException;

  @ReactMethod
  @DoNotStrip
  public abstract void createAIRadioByText(String text,Promise promise) throws RemoteException;

  @ReactMethod
  @DoNotStrip
  public abstract void getLastActiveAiRadios(Promise promise) throws RemoteException;

  /**
   * Blocking synchronous method: JavaScript receives the returned string directly and waits for
   * it. The implementation therefore holds up the JavaScript thread for as long as it runs.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String generateUUID();

  @ReactMethod
  @DoNotStrip
  public abstract void showCreateAIChanelAgent();

  @ReactMethod
  @DoNotStrip
  public abstract void startTextQuery(String id,@Nullable String dataType,String value,Promise promise) throws RemoteException;

  @ReactMethod
  @DoNotStrip
  public abstract void startRecognize(String recentAiRadios,@Nullable String builtinCategoryAiRadios,Promise promise) throws RemoteException;

  @ReactMethod
  @DoNotStrip
  public abstract void stopRecognize(String recentAiRadios) throws RemoteException;

  @ReactMethod
  @DoNotStrip
  public abstract void unSubscribe(String param,Promise promise);
}
