/*
 * Models one entry of a search module: a type, a title, and a list of items.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Items stay as raw JsonObject values, so items of any object shape decode here without a
 * dedicated class.
 */
@Serializable
data class SmartApiSearchModuleData(
    val type: String? = null,
    val title: String? = null,
    val items: List<JsonObject>? = null
) : Bundleable {

    companion object {
        // Restoring from a Bundle is not supported.
        fun fromBundle(bundle: Bundle?): SmartApiSearchModuleData? {
            return null
        }
    }
}
