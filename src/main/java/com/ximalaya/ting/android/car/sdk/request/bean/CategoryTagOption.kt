/*
 * Holds one tag option as a name and value pair that can be written to and read back from an
 * Android Bundle under the keys "name" and "value".
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle

import androidx.core.os.bundleOf

import kotlinx.serialization.Serializable

@Serializable
data class CategoryTagOption(
    val name: String? = null,
    val value: String? = null
) : Bundleable {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoryTagOption {
            // A missing key gives null, the same as the constructor defaults, so a Bundle from
            // toBundle converts back to an equal option.
            return CategoryTagOption(
                bundle.getString("name", null),
                bundle.getString("value", null)
            )
        }
    }

    override fun toBundle(): Bundle {
        return bundleOf("name" to name, "value" to value)
    }
}
