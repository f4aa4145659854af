/*
 * Hosts a React Native root view whose touch events first pass through a gesture-handler helper,
 * and stamps the running context's app data with the bundle name and version supplied by
 * subclasses. The helper can exist only after startReactApplication has stored the instance
 * manager and initialize has run while a current React context is available. Detaching from the
 * window tears the helper down and clears it, so a later initialize call can create a fresh one.
 */
package com.ximalaya.reactnative.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.swmansion.gesturehandler.react.RNGestureHandlerRootHelper;

import javax.annotation.Nullable;

/**
 * Subclasses supply the bundle name and version that setRootViewTag writes into the context's app
 * data.
 */
public abstract class BaseReactRootView extends ReactRootView {
    @Nullable
    private RNGestureHandlerRootHelper mGestureRootHelper;
    @Nullable
    private ReactInstanceManager mReactInstanceManager;

    public BaseReactRootView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reads the field once into a local so the null check and the call use the same reference.
        RNGestureHandlerRootHelper mGestureRootHelper = this.mGestureRootHelper;
        // When the helper reports the event as handled, the normal view dispatch is skipped
        // entirely.
        if (mGestureRootHelper != null && mGestureRootHelper.dispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public void initialize() {
        if (mGestureRootHelper != null) {
            // A second call without tearDown in between fails here, so each root view gets at most
            // one live helper.
            throw new IllegalStateException("GestureHandler already initialized for root view " + this);
        }
        ReactInstanceManager mReactInstanceManager = this.mReactInstanceManager;
        // If no manager is stored yet or its context has not been created, initialize silently
        // does nothing and touches go straight to the normal dispatch.
        if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null) {
            mGestureRootHelper = new RNGestureHandlerRootHelper(this.mReactInstanceManager.getCurrentReactContext(), this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after the superclass detach, releasing the helper so touches after re-attachment
        // bypass it until initialize is called again.
        tearDown();
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        RNGestureHandlerRootHelper mGestureRootHelper = this.mGestureRootHelper;
        if (mGestureRootHelper != null) {
            // The helper is told first; the request then still propagates through the normal view
            // hierarchy.
            mGestureRootHelper.requestDisallowInterceptTouchEvent();
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public void setRootViewTag(int rootViewTag) {
        super.setRootViewTag(rootViewTag);
        // Store the bundle name and version in the context's app data.
        try {
            // A null manager or context makes this throw or skip, and the catch below only prints
            // the trace, so the tag is still set.
            ReactContext context = getReactInstanceManager().getCurrentReactContext();
            if (context instanceof ReactApplicationContext) {
                ReactApplicationContext appContext = (ReactApplicationContext) context;
                Bundle appData = appContext.getAppData();
                // Keeps any existing app data entries and only overwrites the bundle and version
                // keys.
                if (appData == null) {
                    appData = new Bundle();
                }
                appData.putString("bundle", getBundleName());
                appData.putString("version", getBundleVersion());
                appContext.setAppData(appData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startReactApplication(ReactInstanceManager mReactInstanceManager, String moduleName, @Nullable Bundle initialProperties) {
        super.startReactApplication(mReactInstanceManager, moduleName, initialProperties);
        // Stored after the superclass call; initialize reads this field, so it must be called
        // after startReactApplication.
        this.mReactInstanceManager = mReactInstanceManager;
    }

    public void tearDown() {
        RNGestureHandlerRootHelper mGestureRootHelper = this.mGestureRootHelper;
        if (mGestureRootHelper != null) {
            mGestureRootHelper.tearDown();
            this.mGestureRootHelper = null;
        }
    }

    public abstract String getBundleName();

    public abstract String getBundleVersion();
}
