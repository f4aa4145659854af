package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's SvgViewAndroidViewManager (the native RNSVGSvgViewAndroid view; nothing renders here). */
public class SvgViewAndroidViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGSvgViewAndroid";
    }
}
