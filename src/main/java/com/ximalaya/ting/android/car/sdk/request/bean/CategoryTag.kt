/*
 * Models a tag as a list of selectable options plus the index of the chosen one, decodable from
 * JSON and convertible to and from an Android Bundle. toBundle stores the index under
 * selected_index and each option as a nested bundle under options, and fromBundle reads those same
 * keys back, so the two must change together. An extension on MediaItem rebuilds a list of tags
 * from bundles stored in the item's description extras.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.core.os.bundleOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmStatic

@Serializable
data class CategoryTag(
    @SerialName("options")
    val options: List<CategoryTagOption>? = null,
    @SerialName("selected_index")
    val selectedIndex: Int = 0,
) :Bundleable{
    companion object {

        /**
         * Reconstitutes a {@link CategoryTag} from a {@link Bundle} that was previously created
         * using {@link CategoryTag#toBundle}.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle?): CategoryTag? {
            if (bundle == null) {
                return null
            }
            // Options that CategoryTagOption.fromBundle maps to null are dropped, so the rebuilt
            // list can be shorter than the stored one; a missing options key leaves options null.
            val options = bundle.getParcelableArrayList<Bundle>("options")?.mapNotNull { CategoryTagOption.fromBundle(it!!) }

            return CategoryTag(
                options,
                bundle.getInt("selected_index", 0)
            )
        }
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryTag) return false

        if (options != other.options) return false
        if (selectedIndex != other.selectedIndex) return false

        return true
    }

    override fun hashCode(): Int {
        // A null options list hashes as 0 through Kotlin's nullable hashCode.
        var result = options.hashCode()
        result = 31 * result + selectedIndex.hashCode()
        return result
    }

    override fun toBundle(): Bundle {
        val result = bundleOf(
            "selected_index" to selectedIndex
        )
        // A null options list stays null, so a null entry is stored and fromBundle later reads
        // options back as null.
        val optionsBundle = options?.map { it.toBundle() }
        result.putParcelableArrayList("options", optionsBundle?.let { ArrayList(it) })
        return result
    }

    override fun toString(): String {
        return "CategoryTag(options=$options, selectedIndex=$selectedIndex)"
    }
}

/**
 * The whole result is null if the extras or the tags list are absent, or if any single tag throws
 * or decodes to null; partial lists are never returned.
 */
fun MediaBrowserCompat.MediaItem.getCategoryTags(): List<CategoryTag>? {
    val tags = description.extras?.getParcelableArrayList<Bundle>("tags")
    return tags?.map {
        val tag = try {
            CategoryTag.fromBundle(it)
        } catch (t: Throwable) {
            t.printStackTrace()
            // Because map is inline, this return exits getCategoryTags itself, not just the
            // lambda.
            return null
        }
        tag ?: return null
    }
}
