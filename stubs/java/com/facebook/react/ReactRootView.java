package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for React Native's ReactRootView: the view a JS app draws into. Nothing is drawn here.
 * sBegin is the start time the host sets before its first React view opens.
 */
public class ReactRootView extends FrameLayout {
    public static long sBegin;

    public ReactRootView(Context context) {
        super(context);
    }
}
