package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's UseViewManager (the native RNSVGUse view; nothing renders here). */
public class UseViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGUse";
    }
}
