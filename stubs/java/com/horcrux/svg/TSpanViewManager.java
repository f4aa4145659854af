package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's TSpanViewManager (the native RNSVGTSpan view; nothing renders here). */
public class TSpanViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGTSpan";
    }
}
