/*
 * Holds one rank entry decoded with kotlinx.serialization, mapping snake_case JSON keys to
 * properties and carrying optional album, track and announcer lists.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to 0 or null rather than failing, and
 * callers must null-check each list.
 */
@Serializable
data class SmartApiShortCustomizeRank(
    @SerialName("rank_id")
    val id: Long = 0,
    @SerialName("name")
    val name: String? = null,
    @SerialName("aggregate_list_type_name")
    val aggregateListTypeName: String? = null,
    @SerialName("category_name")
    val categoryName: String? = null,
    @SerialName("cover_path")
    val coverPath: String? = null,
    @SerialName("content_type")
    val contentType: String? = null,
    @SerialName("album_list")
    val albumList: List<SmartApiAlbum>? = null,
    @SerialName("track_list")
    val trackList: List<SmartApiTrack>? = null,
    @SerialName("announcer_list")
    val announcerList: List<SmartApiAnnouncer>? = null,
)
