package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's DefsViewManager (the native RNSVGDefs view; nothing renders here). */
public class DefsViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGDefs";
    }
}
