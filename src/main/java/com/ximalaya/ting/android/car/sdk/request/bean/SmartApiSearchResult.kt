/*
 * Declares a serializable, Bundleable search result that wraps an optional module list, which
 * defaults to null when absent.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiSearchResult(val module_list:List<SmartApiSearchModule>? = null) : Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiSearchResult? {
            return null
        }
    }
}
