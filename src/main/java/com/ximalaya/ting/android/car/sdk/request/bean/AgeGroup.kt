/*
 * Age-group record whose fields kotlinx.serialization reads from snake_case JSON keys and which
 * Parcelize makes Parcelable; each field has a default, so absent keys still decode.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class AgeGroup(
    @SerialName("age_group_id")
    val ageGroupId: Int = 0,
    @SerialName("display_name")
    val displayName: String? = null,
    @SerialName("name")
    val name: String? = null
) : Parcelable, Bundleable {

    companion object {
        // Restoring from a Bundle is not supported.
        fun fromBundle(bundle: Bundle): AgeGroup? {
            // Every bundle yields null, so callers must handle a missing result.
            return null
        }
    }
}
