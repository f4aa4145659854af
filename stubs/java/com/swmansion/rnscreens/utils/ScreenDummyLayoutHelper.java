package com.swmansion.rnscreens.utils;

/**
 * Stand-in for react-native-screens' ScreenDummyLayoutHelper (a singleton that lays out a dummy
 * header to measure it). No screens are laid out here, so there is no instance.
 */
public class ScreenDummyLayoutHelper {
    public static ScreenDummyLayoutHelper getInstance() {
        return null;
    }
}
