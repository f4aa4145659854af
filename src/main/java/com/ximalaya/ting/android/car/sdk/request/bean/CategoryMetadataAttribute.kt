/*
 * Holds one category metadata attribute, mapping JSON keys like attr_key and child_metadatas onto
 * fields so it can be decoded from JSON and passed between Android components as a Parcelable,
 * with a nested list of child metadata.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CategoryMetadataAttribute(
    @SerialName("attr_key")
    val key: Long = 0,
    @SerialName("attr_value")
    val value: String? = null,
    @SerialName("display_name")
    val name: String? = null,
    @SerialName("child_metadatas")
    val metadata: List<CategoryMetadata>? = null,
) : Parcelable, Bundleable {
    companion object {
        // Restoring from a bundle is not supported for this type.
        fun fromBundle(bundle: Bundle?): CategoryMetadataAttribute? {
            return null
        }
    }


    override fun toString(): String {
        return "CategoryMetadataAttribute(key=$key, value=$value, name=$name, metadata=$metadata)"
    }


    /**
     * Two attributes are equal only when all four fields match; the child metadata lists are
     * compared element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryMetadataAttribute) return false

        if (key != other.key) return false
        if (value != other.value) return false
        if (name != other.name) return false
        if (metadata != other.metadata) return false

        return true
    }

    /**
     * Fields are combined with multiplier 31 and nulls count as 0, matching equals; for key 1 with
     * all else null this gives 1, 31, 961, 29791.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }
}
