package com.ximalaya.ting.android.car.sdk.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/**
 * Holds a dedicated background looper and its handler.
 */
object SecondaryDispatcher {
    /**
     * The thread starts on first access to this object and is never quit. Reading its looper waits
     * until the looper is prepared.
     */
    val looper: Looper = HandlerThread("xmsdk_secondary").run {
        start()
        looper
    }

    val handler = Handler(looper)
}
