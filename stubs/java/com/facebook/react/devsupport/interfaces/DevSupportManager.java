package com.facebook.react.devsupport.interfaces;

/** Stand-in for React Native's DevSupportManager. There is no packager here, so there are no dev options to show. */
public class DevSupportManager {
    public void showDevOptionsDialog() {
    }
}
