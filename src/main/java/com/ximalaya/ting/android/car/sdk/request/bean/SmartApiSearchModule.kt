/*
 * Models one module of a smart search response; the JSON key module_type fills moduleType, and
 * data holds the module's entries.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a missing key decodes without error.
 */
@Serializable
data class SmartApiSearchModule(
    @SerialName("module_type")
    val moduleType: String? = null,
    val data: List<SmartApiSearchModuleData>? = null
) : Bundleable {

    companion object {
        // Restoring from a Bundle is not supported.
        fun fromBundle(bundle: Bundle?): SmartApiSearchModule? {
            return null
        }
    }
}
