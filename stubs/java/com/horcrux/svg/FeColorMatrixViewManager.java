package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's FeColorMatrixViewManager (the native RNSVGFeColorMatrix view; nothing renders here). */
public class FeColorMatrixViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGFeColorMatrix";
    }
}
