package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's TextPathViewManager (the native RNSVGTextPath view; nothing renders here). */
public class TextPathViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGTextPath";
    }
}
