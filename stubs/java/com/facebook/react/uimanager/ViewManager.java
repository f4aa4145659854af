package com.facebook.react.uimanager;

import android.view.View;

/** Stand-in for React Native's ViewManager: makes the native views of one JS component (nothing renders here). */
public abstract class ViewManager<T extends View, C> {
    public abstract String getName();
}
