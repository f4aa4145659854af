package com.facebook.react.interfaces.fabric;

import android.view.ViewGroup;

/** Stand-in for React Native's ReactSurface: one JS app shown in a view of a ReactHost. */
public interface ReactSurface {
    void start();

    void stop();

    ViewGroup getView();
}
