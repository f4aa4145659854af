package com.facebook.react.uimanager;

import android.view.View;

/** Stand-in for React Native's ViewManagerDelegate: sets a JS prop on a view. */
public interface ViewManagerDelegate<T extends View> {
    void setProperty(T view, String propName, Object value);
}
