/*
 * Parcelable data holders: SpatialDetail carries one entry's texts, icon URLs, auth and
 * availability flags, and a SpatialSoundEffect list holding only isUse flags.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Because soundEffect defaults to null, callers may omit it, so readers must handle a null list.
 */
@Parcelize
data class SpatialDetail(
    val type: Int,
    val name: String?,
    val desc: String?,
    val authType: Int,
    val iconUrl: String?,
    val canUse: Boolean,
    val buttonText: String?,
    val h5ExtraQuery: String?,
    val tip: String?,
    val appendVip: Boolean,
    val vipLogo: String?,
    val lightIconUrl: String?,
    val darkIconUrl: String?,
    val soundEffect: List<SpatialSoundEffect>? = null,
) : Parcelable

/**
 * isUse: this spatial effect is the one in use.
 */
@Parcelize
data class SpatialSoundEffect(val isUse: Boolean = false) : Parcelable
