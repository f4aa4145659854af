/*
 * Rewrites a JSON audio-pipeline config so that its source and sink parameter objects carry this
 * object's channel layout, sample format and sample rate. The string is decoded into a mutable map
 * and edited through nested editSubObject calls. The map is then re-encoded to a JSON element and
 * serialized back to a string.
 */
package app.playback

import androidx.media3.common.audio.AudioProcessor
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.editSubObject
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

data class SoundEffectFormatConfig(
    val audioFormat: AudioProcessor.AudioFormat,
    val channelLayout: String,
    val encoding: String,
) {
    fun withAudioParams(config: String): String {
        val map: MutableMap<String, Any?>? =
            XJson.json.decodeFromString(JsonObject.serializer().nullable, config)?.toMutableMap()
        // Input that decodes to JSON null fails here with IllegalStateException.
        check(map != null)
        val modules = map.editSubObject("modules")
        // Where editSubObject yields null along a path, that side's puts are skipped.
        val source = modules?.editSubObject("source")?.editSubObject("parameters")
        val sink = modules?.editSubObject("sink")?.editSubObject("parameters")
        source?.put("channel_layout", channelLayout)
        sink?.put("channel_layout", channelLayout)
        source?.put("sample_format", encoding)
        sink?.put("sample_format", encoding)
        source?.put("sample_rate", audioFormat.sampleRate)
        sink?.put("sample_rate", audioFormat.sampleRate)
        val element = try {
            XJson.encodeToJsonElement(map)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // If encoding failed, element is null and the when yields null, so the !! below throws
        // NullPointerException.
        val result = when (element) {
            is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), element)
            is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), element)
            else -> null
        }
        return result!!
    }
}
