/*
 * Immutable SDK settings made Parcelable by @Parcelize. The first six strings are required, the
 * flags default to true, and usage and contentType default to null.
 */
package com.ximalaya.ting.android.car.sdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Config(
    val appKey: String,
    val appSecret: String,
    val packId: String,
    val redirectUri: String,
    val deviceId: String,
    val credential: String,
    val activeWhenPlay: Boolean = true,
    val isForegroundService: Boolean = true,
    val useDefaultMediaButtonReceiver: Boolean = true,
    val requestAudioFocus: Boolean = true,
    val usage: Int? = null,
    val contentType: Int? = null,
    val allowDuplicateTracksInCard: Boolean = true,
) : Parcelable
