/*
 * Carries a subscript config's height, width, url and type, and converts it to and from an Android
 * Bundle. toBundle and fromBundle must use the same key strings, or the values will not
 * round-trip.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmStatic

@Parcelize
@kotlinx.serialization.Serializable
data class SmartApiSubscriptConfigs(
    val height: Int = 0,
    val width: Int = 0,
    val url: String? = null,
    val type: String? = null
) : Parcelable, Bundleable {

    /**
     * Null url or type values are still put into the Bundle under their keys.
     */
    override fun toBundle(): Bundle {
        return bundleOf(
                "height" to height,
                "width" to width,
                "url" to url,
                "type" to type
        )
    }

    companion object {
        /**
         * Missing keys fall back to 0 or null, the same as the constructor defaults.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartApiSubscriptConfigs {
            return SmartApiSubscriptConfigs(
                    bundle.getInt("height", 0),
                    bundle.getInt("width", 0),
                    bundle.getString("url", null),
                    bundle.getString("type", null)
            )
        }
    }
}
