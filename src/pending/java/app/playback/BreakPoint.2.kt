package app.playback

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNames

/**
 * Decoding accepts either "media_item" or "track" for mediaItem, while encoding writes
 * "media_item". Defaults let missing keys decode.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.ximalaya.ting.android.car.sdk.player.history.BreakPointManager.BreakPoint")
private data class BreakPoint(
    @SerialName("media_item") @JsonNames("track") val mediaItem: JsonElement? = null,
    @SerialName("parent_id") val parentId: String? = null,
    @SerialName("position") val position: Long = 0,
    @SerialName("order") val order: String? = null,
    @SerialName("items") val items: JsonElement? = null,
)
