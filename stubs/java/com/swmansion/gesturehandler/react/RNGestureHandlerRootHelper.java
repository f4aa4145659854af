package com.swmansion.gesturehandler.react;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactContext;

/** Stand-in for react-native-gesture-handler's RNGestureHandlerRootHelper: no JS gesture handlers here, so it takes no touches. */
public class RNGestureHandlerRootHelper {
    public RNGestureHandlerRootHelper(ReactContext context, ViewGroup wrappedView) {
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public void requestDisallowInterceptTouchEvent() {
    }

    public void tearDown() {
    }
}
