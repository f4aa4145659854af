/*
 * Carries a reward-claim result that is decoded from snake_case JSON keys and passed between
 * Android components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

/**
 * Every field has a default, so any missing JSON key decodes to 0, null or false instead of
 * failing.
 */
@kotlinx.serialization.Serializable
@kotlinx.parcelize.Parcelize
data class ClaimRewardResult(
    @kotlinx.serialization.SerialName("activity_id") val activityId: Long = 0L,
    @kotlinx.serialization.SerialName("activity_name") val activityName: String? = null,
    @kotlinx.serialization.SerialName("message") val message: String? = null,
    @kotlinx.serialization.SerialName("success") val success: Boolean = false,
    @kotlinx.serialization.SerialName("hit_from_cache") val hitFromCache: Boolean = false
) : android.os.Parcelable
