package com.facebook.react.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.interfaces.fabric.ReactSurface;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for React Native's ReactHostImpl. No JS engine: starting a surface makes the instance
 * (the delegate's packages as native modules) and hands the delegate's bundle loader the instance
 * to load its script into; a failure there goes to the delegate's handleInstanceException. No module
 * in the build listens for activity results or new intents, so those are not passed on.
 */
public class ReactHostImpl implements ReactHost {
    private final ReactHostDelegate mDelegate;
    private final ReactInstanceManager mInstance;

    public ReactHostImpl(Context context, ReactHostDelegate delegate, ComponentFactory componentFactory,
                         boolean allowPackagerServerAccess, boolean useDevSupport) {
        mDelegate = delegate;
        ReactInstanceManagerBuilder builder = new ReactInstanceManagerBuilder()
                .setApplication((Application) context.getApplicationContext())
                .addPackages(delegate.getReactPackages());
        builder.c = delegate.getJsBundleLoader();
        builder.exceptionHandler = delegate::handleInstanceException;
        mInstance = builder.build();
    }

    /** The surface's start: the instance is made and the bundle loaded the first time. */
    void start() {
        if (mInstance.getCurrentReactContext() == null) {
            mInstance.createReactContextInBackground();
        }
    }

    /** The scripts the bundle loader handed this host, in order. */
    public java.util.List<String> getLoadedScripts() {
        return mInstance.getLoadedScripts();
    }

    @Override
    public ReactContext getCurrentReactContext() {
        return mInstance.getCurrentReactContext();
    }

    @Override
    public ReactSurface createSurface(Context context, String moduleName, Bundle initialProps) {
        final ReactRootView view = new ReactRootView(context);
        return new ReactSurface() {
            @Override
            public void start() {
                ReactHostImpl.this.start();
            }

            @Override
            public void stop() {
            }

            @Override
            public ViewGroup getView() {
                return view;
            }
        };
    }

    @Override
    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mInstance.onHostResume(activity, defaultBackButtonImpl);
    }

    @Override
    public void onHostPause(Activity activity) {
        mInstance.onHostPause(activity);
    }

    @Override
    public void onHostDestroy(Activity activity) {
        mInstance.onHostDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public boolean onBackPressed() {
        mInstance.onBackPressed();
        return true;
    }

    @Override
    public void destroy(String reason, Exception ex, Function1<Boolean, ?> onDestroyFinished) {
        mInstance.destroy();
        if (onDestroyFinished != null) {
            onDestroyFinished.invoke(true);
        }
    }
}
