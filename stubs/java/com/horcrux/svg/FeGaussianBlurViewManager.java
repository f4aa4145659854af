package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's FeGaussianBlurViewManager (the native RNSVGFeGaussianBlur view; nothing renders here). */
public class FeGaussianBlurViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGFeGaussianBlur";
    }
}
