/*
 * Gson-mapped directive payload of text, business and content identifiers; every field is
 * nullable, so absent keys yield null.
 */
package com.ximalaya.ting.app.agent.bean

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("text") val text: String?,
    @SerializedName("business") val business: String?,
    @SerializedName("radioId") val radioId: String?,
    @SerializedName("episodeId") val episodeId: String?,
    @SerializedName("contentId") val contentId: String?,
    @SerializedName("track_id") val trackId: Long?
)
