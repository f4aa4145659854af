/*
 * Models a live card, decoded with kotlinx.serialization, that pairs an optional anchor live
 * object with an optional audience play object.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a JSON key is absent, its field falls back to its null default.
 */
@Serializable
data class SmartApiCardLive(
        @SerialName("anchor_live_vo") val anchorLive: SmartApiAnchorLiveVo? = null,
        @SerialName("audience_play_vo") val audiencePlay: SmartApiAudiencePlayVo? = null
) : Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiCardLive? {
            return null
        }
    }
}
