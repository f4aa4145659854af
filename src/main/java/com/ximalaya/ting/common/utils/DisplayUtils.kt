/*
 * Reads the back display id from a system property by reflecting on SystemProperties, returning
 * null when the lookup fails.
 */
package com.ximalaya.ting.common.utils

import com.ximalaya.ting.base.utils.log.XMLog

/**
 * 显示相关工具类
 */
object DisplayUtils {

    private val TAG = "DisplayUtils"

    private fun getProp(key: String, def: String): String? = try {
        val c = Class.forName("android.os.SystemProperties")
        c.getMethod("get", String::class.java, String::class.java)
            .invoke(c, key, def) as? String
    } catch (t: Throwable) {
        // Any reflection or invocation error is logged and turned into null.
        XMLog.e(TAG, "getProp failed", t)
        null
    }

    /**
     * 从系统属性读取背屏 displayId
     */
    fun getBackDisplayId(): String? {
        return getProp("persist.sys.lp.backDisplayId", "2")
    }
}
