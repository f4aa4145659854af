package com.facebook.react.uimanager;

import android.view.View;

import java.util.Map;

/** Stand-in for React Native's SimpleViewManager: a view manager for a view without children (nothing renders here). */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
    protected abstract T createViewInstance(ThemedReactContext reactContext);

    protected ViewManagerDelegate<T> getDelegate() {
        return null;
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }
}
