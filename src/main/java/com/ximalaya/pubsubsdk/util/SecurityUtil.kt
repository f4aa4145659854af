/*
 * Loads the pubsub-security native library on first use and exposes its sign-secret getter.
 */
package com.ximalaya.pubsubsdk.util

import kotlin.jvm.JvmStatic

internal object SecurityUtil {
    init {
        System.loadLibrary("pubsub-security");
    }
    @JvmStatic
    external fun getSignSecret(): String
}
