/*
 * Maps a JSON object of album, track, comment, favorite, follower and play counters onto nullable
 * Long fields through kotlinx.serialization, and declares the class as Bundleable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Each field defaults to null, so a key absent from the JSON decodes to null rather than failing.
 * When decoding, JsonNames also accepts the singular key spellings, while encoding always writes
 * the SerialName key.
 */
@Serializable
data class SmartApiCountResult(
        @SerialName("album_shares_count")
        val albumShareCount: Long? = null,
        @SerialName("album_subscribes_count")
        @JsonNames("album_subscribe_count")
        val albumSubscribeCount: Long? = null,
        @SerialName("album_tracks_count")
        @JsonNames("album_track_count")
        val albumTracksCount: Long? = null,
        @SerialName("track_comments_count")
        val trackCommentsCount: Long? = null,
        @SerialName("track_favorites_count")
        val trackFavoriteCount: Long? = null,
        @SerialName("user_followers_count")
        val userFollowersCont: Long? = null,
        @SerialName("track_play_count")
        val trackPlayCount: Long? = null,
        @SerialName("album_play_count")
        val albumPlayCount: Long? = null
) : Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiCountResult? {
            return null
        }
    }
}
