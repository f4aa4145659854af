/*
 * Loads each typeface from assets once per path and reuses it after that. The lock on the cache
 * means concurrent first requests for the same path create only one Typeface.
 */
package com.ximalaya.ting.common.helper

import android.content.Context
import android.graphics.Typeface

/**
 * 按 assets 路径加载字体并缓存；字体文件不存在时返回 null
 */
object TypeFaceHelper {

    private val mCache = HashMap<String, Typeface>()

    operator fun get(context: Context, path: String): Typeface? {
        synchronized(mCache) {
            mCache[path]?.let { return it }
            return try {
                Typeface.createFromAsset(context.assets, path).also { mCache[path] = it }
            } catch (e: RuntimeException) {
                null
            }
        }
    }
}
