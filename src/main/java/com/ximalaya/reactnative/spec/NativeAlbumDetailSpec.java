/*
 * Abstract bridge contract for the module "NativeAlbumDetail", through which JavaScript drives an
 * album detail list. It covers init with a trace id, loading and refreshing, paging forward or
 * back, toggling play order and release. Only init, loadMore, loadPrevious and getLocalPlayRecord
 * settle a Promise. The remaining calls return nothing to JavaScript.
 */
package com.ximalaya.reactnative.spec;

import android.os.RemoteException;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * TurboModule 接口
 *
 */
public abstract class NativeAlbumDetailSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeAlbumDetail";

  public NativeAlbumDetailSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * triggerDialog is passed straight through from JavaScript as a boolean. The Promise settles
   * when the subclass finishes.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void init(String traceId, boolean triggerDialog, Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void release();
  @ReactMethod
  @DoNotStrip
  public abstract void loadList();
  @ReactMethod
  @DoNotStrip
  public abstract void loadPage();
  @ReactMethod
  @DoNotStrip
  public abstract void refreshList(boolean loadExtra);
  @ReactMethod
  @DoNotStrip
  public abstract void loadMore(Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void loadPrevious(Promise promise);
  /**
   * uids arrives as a ReadableArray, the bridge form of a JavaScript array. RemoteException is
   * declared so an implementation may let it escape.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getLocalPlayRecord(ReadableArray uids,Promise promise) throws RemoteException;
  @ReactMethod
  @DoNotStrip
  public abstract void togglePlayOrder();
}
