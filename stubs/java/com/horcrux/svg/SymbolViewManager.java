package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's SymbolViewManager (the native RNSVGSymbol view; nothing renders here). */
public class SymbolViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGSymbol";
    }
}
