/*
 * Reports whether the app was built debuggable by testing FLAG_DEBUGGABLE in
 * BaseApplication.context's application info, and logs the outcome on every call.
 */
package com.ximalaya.ting.base.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.log.XMLog

object EnvUtil {

    private const val TAG = "EnvUtil"

    fun isDebug(): Boolean {
        val context: Context = BaseApplication.context
        var debug = false
        // Any exception while reading the flags leaves the result false.
        try {
            if (context.applicationInfo != null && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debug = true
            }
        } catch (e: Exception) {
        }
        XMLog.i(TAG, "current app env = ${if (debug) "debug" else "online"}")
        return debug
    }
}
