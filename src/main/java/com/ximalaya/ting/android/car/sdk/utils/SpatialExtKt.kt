/*
 * Probes the device for spatial audio playback. Each check scans decoder codecs, skipping
 * encoders, for a MIME type, stops at the first match and logs it. Audio Vivid also requires the
 * audio manager to report support. Server spatial type codes are mapped to local codes, and only
 * formats whose SpatialConfig flag is set are kept.
 */
@file:JvmName("SpatialExtKt")

package com.ximalaya.ting.android.car.sdk.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaCodecList
import java.util.Locale

fun Context.canPlayWANOS(): Boolean {
    var hasCodec = false
    val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
    // MIME types are lowercased with Locale.ROOT, so matching ignores case, and break@loop leaves
    // both loops at the first matching decoder.
    loop@ for (codecInfo in mediaCodecList.codecInfos) {
        if (codecInfo.isEncoder) {
            continue
        }
        for (type in codecInfo.supportedTypes) {
            when (type.lowercase(Locale.ROOT)) {
                "audio/cavsaudio" -> {
                    hasCodec = true
                    iLog("found WANOS decoder:${codecInfo.name}: ${
                        codecInfo.supportedTypes.joinToString(",")
                    }")
                    break@loop
                }
            }
        }
    }
    if (!hasCodec) {
        iLog("WANOS decoder not found")
    }
    return hasCodec
}

fun Context.canPlayAudioVivid(): Boolean {
    var hasDecoder = false
    val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
    loop@ for (codecInfo in mediaCodecList.codecInfos) {
        if (codecInfo.isEncoder) {
            continue
        }
        for (type in codecInfo.supportedTypes) {
            when (type.lowercase(Locale.ROOT)) {
                "audio/avs-3da" -> {
                    hasDecoder = true
                    iLog("found Audio Vivid decoder:${codecInfo.name}: ${
                        codecInfo.supportedTypes.joinToString(",")
                    }")
                    break@loop
                }
            }
        }
    }

    val audioManager =
        applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val param = "IS_SUPPORT_AUDIO_3DA"
    // The reply may be in key=value form; only an exact "true" or "false" value parses. Any other
    // reply, including an empty one, counts as unsupported.
    val supportAudio3da = audioManager.getParameters(param)
        .substringAfter("=").substringBefore(";").trim().toBooleanStrictOrNull() ?: false
    // Both parts must hold. For example, a decoder with a reply parsing to true gives true, while
    // a decoder with an empty reply gives false.
    val supportParam = hasDecoder && supportAudio3da
    if (!supportParam) {
        iLog("Audio Vivid not support")
    }
    return supportParam
}

fun audioVividSoftRendererExists(): Boolean {
    // This only checks that the class can be loaded by name. Catching Throwable also covers
    // linkage errors, so any loading failure returns false.
    return try {
        Class.forName("com.ximalaya.ting.android.car.sdk.vivid_extension.AudioVividRenderer")
        iLog("found Audio Vivid Soft Renderer")
        true
    } catch (e: Throwable) {
        iLog("Audio Vivid Soft Renderer not found")
        false
    }
}

fun Context.canPlayDolbyAtmos(): Boolean {
    var hasCodec = false
    val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
    loop@ for (codecInfo in mediaCodecList.codecInfos) {
        if (codecInfo.isEncoder) {
            continue
        }
        for (type in codecInfo.supportedTypes) {
            when (type.lowercase(Locale.ROOT)) {
                "audio/eac3", "audio/eac3-joc" -> {
                    hasCodec = true
                    iLog("found Dolby ATMOS decoder:${codecInfo.name}: ${
                        codecInfo.supportedTypes.joinToString(",")
                    }")
                    break@loop
                }
            }
        }
    }
    if (!hasCodec) {
        iLog("Dolby ATMOS decoder not found")
    }
    return hasCodec
}

private fun iLog(msg: String) {
    XSDKLog.i("SpatialExt", msg)
}

// Maps a server spatial type to the local one, or null when unsupported on this device
fun Int.serverSpatialTypeToLocalSpatialType(): Int? {
    // For example, 2 maps to 3 when supportDolbyAtmos is true. Any code other than 1, 2 or 5
    // always gives null.
    return when (this) {
        SpatialConfig.SERVER_WANOS -> if (SpatialConfig.supportWANOS) 4 else null
        SpatialConfig.SERVER_DOLBY -> if (SpatialConfig.supportDolbyAtmos) 3 else null
        SpatialConfig.SERVER_VIVID -> if (SpatialConfig.supportVivid) 2 else null
        else -> null
    }
}

/**
 * Unsupported and unknown codes are dropped, while input order and duplicates are kept. For
 * example, [5, 7, 2] with only Dolby supported gives [3].
 */
fun List<Int>.serverSpatialTypeToLocalSpatialType(): IntArray {
    val list = arrayListOf<Int>()
    forEach {
        it.serverSpatialTypeToLocalSpatialType()?.let { type ->
            list.add(type)
        }
    }
    return list.toIntArray()
}
