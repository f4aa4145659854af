package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's GroupViewManager (the native RNSVGGroup view; nothing renders here). */
public class GroupViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGGroup";
    }
}
