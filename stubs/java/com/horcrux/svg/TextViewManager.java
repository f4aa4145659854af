package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's TextViewManager (the native RNSVGText view; nothing renders here). */
public class TextViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGText";
    }
}
