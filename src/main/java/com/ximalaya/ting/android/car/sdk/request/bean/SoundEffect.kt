/*
 * Holds one sound effect's metadata, decoded from JSON with snake_case names mapped to Kotlin
 * properties and passed between Android components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter has a default, so JSON lacking any field still decodes, to zero,
 * false or null.
 */
@Serializable
@Parcelize
data class SoundEffect(
    val id: Int = 0,
    val name: String? = null,
    val introduce: String? = null,
    @SerialName("vip_free")
    val vipFree: Boolean = false,
    @SerialName("timed_free_limit")
    val isLimitedTimeFree: Boolean = false,
    @SerialName("show_order")
    val showOrder: Int = 0,
    @SerialName("effect_version")
    val effectVersion: Int = 0,
    val authorized: Boolean = false,
    val recommend: Boolean = false,
    @SerialName("icon_url")
    val iconUrl: String? = null,
    @SerialName("recommend_icon_url")
    val recommendIconUrl: String? = null
): Parcelable {
    // Serialized, but not parceled and not part of equals/hashCode/toString.
    @SerialName("setting_file")
    internal var settingFile: String? = null
    /**
     * Recomputed on each read and, having no backing field, never serialized; id 7 with
     * effectVersion 3 gives "7-3", so a new version of one effect yields a different key.
     */
    internal val key: String
        get() = "$id-$effectVersion"

}
