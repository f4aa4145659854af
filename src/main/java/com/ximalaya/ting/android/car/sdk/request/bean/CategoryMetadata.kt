/*
 * Models a category's display name and attribute list, decodable from JSON through kotlinx
 * serialization and passable between Android components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so JSON without display_name or attributes still decodes, while
 * Parcelize generates the parcel writing and reading for these fields.
 */
@Serializable
@Parcelize
data class CategoryMetadata(

    @SerialName("display_name")
    val name: String? = null,
    val attributes: List<CategoryMetadataAttribute>? = null
): Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle): CategoryMetadata? {
            return null
        }
    }
}
