/*
 * Holds one incoming directive message whose fields deserialize from JSON, while its payload stays
 * raw JSON until read. On first access, the payload property chooses a concrete type from the
 * namespace and name pair and decodes the raw object with the shared XJson configuration. The lazy
 * delegate caches that result, so decoding runs at most once per instance.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto

import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Intent
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Noop
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.PartEnd
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.PlayUrl
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Playlist
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.RecognizeResult
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Select
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.StartCapture
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.StopCapture
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Suggestions
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.TTSEnd
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.TTSFinish
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.TTSStart
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.WrittenAnswer
import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Every field defaults to null, so a message missing any key still deserializes. The wire key
 * "payload" fills the private payloadJson, which only the lazy payload property reads.
 */
@Serializable
data class Directive(
    val namespace: String? = null,
    val name: String? = null,
    val dialogId: String? = null,
    val messageId: String? = null,
    @SerialName("payload")
    private val payloadJson: JsonObject? = null,
) {
    /** Payload decoded by namespace and name; null when unknown, missing or undecodable. */
    val payload: Any? by lazy {
        // runCatching with getOrNull turns any decoding exception into null, so reading payload
        // never throws for a malformed body. The lazy delegate also caches that null, so a failed
        // decode is not retried.
        runCatching {
            // The match is on the exact pair and is case-sensitive. For example, "ttsStart" is
            // expected under "Speech", but "ttsFinish" under "System". A null namespace or name
            // never matches and falls to else.
            when (namespace to name) {
                "Speech" to "RecognizeResult" -> {
                    // In this and every other decoding branch, a missing payload key returns null
                    // from the lazy block before the decoder is called.
                    XJson.json.decodeFromJsonElement<RecognizeResult?>(
                        payloadJson ?: return@lazy null
                    )
                }
                "Speech" to "StartCapture" -> {
                    XJson.json.decodeFromJsonElement<StartCapture?>(
                        payloadJson ?: return@lazy null
                    )
                }
                "Speech" to "StopCapture" -> {
                    // StopCapture is returned as a value without reading payloadJson, so it
                    // resolves even when the message carries no payload.
                    StopCapture
                }
                "Speech" to "ttsStart" -> {
                    XJson.json.decodeFromJsonElement<TTSStart?>(
                        payloadJson ?: return@lazy null
                    )
                }
                "Speech" to "ttsEnd" -> {
                    XJson.json.decodeFromJsonElement<TTSEnd?>(
                        payloadJson ?: return@lazy null
                    )
                }
                "System" to "ttsFinish" -> {
                    XJson.json.decodeFromJsonElement<TTSFinish?>(
                        payloadJson ?: return@lazy null
                    )
                }
                "System" to "Noop" -> {
                    // Like StopCapture, Noop ignores payloadJson entirely.
                    Noop
                }
                "ChatXmly" to "Intent" -> {
                    XJson.json.decodeFromJsonElement<Intent?>(
                        payloadJson ?: return@lazy null
                    )
                }
                "ChatXmly" to "PartEnd" -> {
                    // PartEnd likewise needs no payload body.
                    PartEnd
                }
                "ChatXmly" to "WrittenAnswer" -> {
                    XJson.json.decodeFromJsonElement<WrittenAnswer?>(
                        payloadJson ?: return@lazy null
                    )
                }
                "ChatXmly" to "PlayList" -> {
                    // The wire name "PlayList" differs in letter case from the Playlist type, so
                    // matching must use the spelling the wire sends.
                    XJson.json.decodeFromJsonElement<Playlist?>(
                        payloadJson ?: return@lazy null
                    )
                }
                "ChatXmly" to "PlayUrl" -> {
                    XJson.json.decodeFromJsonElement<PlayUrl?>(
                        payloadJson ?: return@lazy null
                    )
                }
                "ChatXmly" to "Suggestions" -> {
                    XJson.json.decodeFromJsonElement<Suggestions?>(
                        payloadJson ?: return@lazy null
                    )
                }
                "AudioPlayer" to "Select" -> {
                    // This is the only pair under the "AudioPlayer" namespace. Any other
                    // AudioPlayer name yields null.
                    XJson.json.decodeFromJsonElement<Select?>(
                        payloadJson ?: return@lazy null
                    )
                }
                else -> null
            }
        }.getOrNull()
    }
}
