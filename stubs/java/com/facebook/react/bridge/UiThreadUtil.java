/*
 * Each post makes a new Handler; React Native reuses one.
 */
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for React Native's UiThreadUtil. */
public class UiThreadUtil {
    public static boolean isOnUiThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void assertOnUiThread() {
        if (!isOnUiThread()) {
            throw new AssertionError("Expected to run on UI thread!");
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnUiThread(runnable, 0);
    }

    public static boolean runOnUiThread(Runnable runnable, long delayInMs) {
        return new Handler(Looper.getMainLooper()).postDelayed(runnable, delayInMs);
    }
}
