/*
 * Static logging hook that forwards messages to logger and drops them while logger is unset.
 */
package com.ximalaya.ting.android.car;

import com.ximalaya.ting.android.car.base.BaseModule;

import d.e.a.a_2;

public class DebugModule extends BaseModule {
    private static a_2 logger;

    public static void log(Object message) {
        if (logger != null) {
            logger.a(message);
        }
    }
}
