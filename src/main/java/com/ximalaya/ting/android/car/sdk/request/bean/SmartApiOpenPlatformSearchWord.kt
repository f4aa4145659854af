/*
 * Wraps one search word, read from and written to the search_word key, as a serializable type that
 * also implements Bundleable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName

//开放平台-搜索词
@kotlinx.serialization.Serializable
data class SmartApiOpenPlatformSearchWord(@SerialName("search_word")
                                          val searchWord: String? = null) : Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle): SmartApiOpenPlatformSearchWord? = null
    }
}
