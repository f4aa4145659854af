package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.interfaces.fabric.ReactSurface;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import kotlin.jvm.functions.Function1;

/** Stand-in for React Native's ReactHost (the bridgeless host): the members the container calls. */
public interface ReactHost {
    ReactContext getCurrentReactContext();

    ReactSurface createSurface(Context context, String moduleName, Bundle initialProps);

    void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl);

    void onHostPause(Activity activity);

    void onHostDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    boolean onBackPressed();

    void destroy(String reason, Exception ex, Function1<Boolean, ?> onDestroyFinished);
}
