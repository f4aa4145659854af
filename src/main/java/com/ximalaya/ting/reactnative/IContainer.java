package com.ximalaya.ting.reactnative;

/**
 * The screen that hosts a React Native fragment: the space it gives the React view (in pixels)
 * and the size-change event it sends.
 */
public interface IContainer {
    double getPlayBarHeight();

    double getContainerWidth();

    double getContainerHeight();

    void sendLayoutSizeChangedEvent();
}
