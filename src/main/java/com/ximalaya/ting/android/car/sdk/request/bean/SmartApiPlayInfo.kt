/*
 * Holds a track's audio links by quality, read from JSON through kotlinx.serialization and passed
 * between Android components as a Parcelable. The playSource getter builds a PlayOptions from
 * these fields. It picks one medium and one high source by fixed priority, and adds the
 * spatial-audio sources only when SpatialConfig reports the device supports them. It returns null
 * when every candidate is empty. play64, playAmr, downloadUrl, play5_1 and play7_1 are parsed but
 * not read by playSource.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import app.playback.PlayOptions
import app.playback.PlaySourceUtils
import app.playback.MediaSourceInfo
import com.ximalaya.ting.android.car.sdk.utils.SpatialConfig
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 音源地址信息
 */
@Parcelize
@Serializable
data class SmartApiPlayInfo(
    /** 24 M4A 音质链接 */
    @SerialName(PLAY_24_M4A)
    val play24M4a: SmartApiResources? = null,
    /** 64 M4A 音质链接 */
    @SerialName(PLAY_64_M4A)
    val play64M4a: SmartApiResources? = null,
    /** 32 普通 音质链接 */
    @SerialName(PLAY_32)
    val play32: SmartApiResources? = null,
    /** 64 普通 音质链接 */
    @SerialName(PLAY_64)
    val play64: SmartApiResources? = null,
    /** AMR 音质链接 */
    @SerialName(PLAY_AMR)
    val playAmr: SmartApiResources? = null,
    /** 下载链接 */
    @SerialName(DOWNLOAD_URL)
    val downloadUrl: SmartApiResources? = null,
    /** 24 AAC 音质链接 */
    @SerialName(PLAY_24_AAC)
    val play24Aac: SmartApiResources? = null,
    /** 64 AAC 音质链接 */
    @SerialName(PLAY_64_AAC)
    val play64Aac: SmartApiResources? = null,
    /** 128 AAC 音质链接 */
    @SerialName(PLAY_128_AAC)
    val play128Aac: SmartApiResources? = null,
    /** WanOS 音质链接 */
    @SerialName(PLAY_WANOS)
    val playWanOs: SmartApiResources? = null,
    /** 杜比音质链接 */
    @SerialName(PLAY_DOLBY)
    val playDolby: SmartApiResources? = null,
    /** 5.1 音质链接 */
    @SerialName(PLAY_5_1)
    val play5_1: SmartApiResources? = null,
    /** 7.1 音质链接 */
    @SerialName(PLAY_7_1)
    val play7_1: SmartApiResources? = null,
    /** Audio Vivid 音质链接 */
    @SerialName(PLAY_AUDIO_VIVID)
    val playVivid: SmartApiResources? = null,
) : Parcelable, Bundleable {
    // 先取第一个可用的中音质，再取第一个与之地址不同的可用高音质；空间音频按设备支持情况选取
    internal val playSource: PlayOptions?
        get() {
            // Priority is 128 AAC, then 64 M4A, then 64 AAC, and the first entry that
            // PlaySourceUtils.isEmpty rejects is skipped. For example, if play128Aac is null and
            // play64M4a has a link, medium is the 64 M4A entry.
            val medium = arrayOf(
                MediaSourceInfo.of(play128Aac?.url, PLAY_128_AAC, play128Aac?.size),
                MediaSourceInfo.of(play64M4a?.url, PLAY_64_M4A, play64M4a?.size),
                MediaSourceInfo.of(play64Aac?.url, PLAY_64_AAC, play64Aac?.size),
            ).firstOrNull { !PlaySourceUtils.isEmpty(it) }
            // Priority is 24 M4A, 24 AAC, 32. An entry whose url equals the chosen medium url is
            // skipped so the same link is not offered twice. For example, if play24M4a shares the
            // medium link, the 24 AAC entry is taken instead.
            val high = arrayOf(
                MediaSourceInfo.of(play24M4a?.url, PLAY_24_M4A, play24M4a?.size),
                MediaSourceInfo.of(play24Aac?.url, PLAY_24_AAC, play24Aac?.size),
                MediaSourceInfo.of(play32?.url, PLAY_32, play32?.size),
            ).firstOrNull { !PlaySourceUtils.isEmpty(it) && it.url != medium?.url }
            // Unlike medium and high, these entries are not filtered for emptiness, so a supported
            // but missing link is passed on as built.
            val vivid = if (SpatialConfig.supportVivid) {
                MediaSourceInfo.of(playVivid?.url, PLAY_AUDIO_VIVID, playVivid?.size)
            } else null
            val dolby = if (SpatialConfig.supportDolbyAtmos) {
                MediaSourceInfo.of(playDolby?.url, PLAY_DOLBY, playDolby?.size)
            } else null
            val wanos = if (SpatialConfig.supportWANOS) {
                MediaSourceInfo.of(playWanOs?.url, PLAY_WANOS, playWanOs?.size)
            } else null
            // One non-empty candidate is enough. For example, if only playDolby is set but
            // supportDolbyAtmos is false, dolby is null and the getter returns null, so callers
            // must handle null.
            return if (!PlaySourceUtils.isEmpty(medium) || !PlaySourceUtils.isEmpty(high) ||
                !PlaySourceUtils.isEmpty(vivid) || !PlaySourceUtils.isEmpty(dolby) ||
                !PlaySourceUtils.isEmpty(wanos)
            ) {
                // Arguments go high first, then medium, then the spatial sources. Keep this order
                // in step with the PlayOptions constructor.
                PlayOptions(high, medium, vivid, dolby, wanos)
            } else null
        }

    /**
     * Each key serves as both the JSON field name and the quality tag handed to
     * MediaSourceInfo.of, so changing one changes both.
     */
    companion object {
        /** 24 M4A */
        private const val PLAY_24_M4A = "play_24_m4a"

        /** 64 M4A */
        private const val PLAY_64_M4A = "play_64_m4a"

        /** 32 普通 */
        private const val PLAY_32 = "play_32"

        /** 64 普通 */
        private const val PLAY_64 = "play_64"

        /** AMR */
        private const val PLAY_AMR = "play_amr"

        /** 下载链接 */
        private const val DOWNLOAD_URL = "download_url"

        /** 24 AAC 音质链接 */
        private const val PLAY_24_AAC = "play_24_aac"

        /** 64 AAC 音质链接 */
        private const val PLAY_64_AAC = "play_64_aac"

        /** 128 AAC 音质链接 */
        private const val PLAY_128_AAC = "play_128_aac"

        /** WanOS 音质链接 */
        private const val PLAY_WANOS = "play_wanos"

        /** 杜比音质链接 */
        private const val PLAY_DOLBY = "play_dolby"

        /** 5.1 音质链接 */
        private const val PLAY_5_1 = "play_5_1"

        /** 7.1 音质链接 */
        private const val PLAY_7_1 = "play_7_1"

        /** Audio Vivid 音质链接 */
        private const val PLAY_AUDIO_VIVID = "play_audio_vivid"

        fun fromBundle(bundle: Bundle?): SmartApiPlayInfo? {
            return null
        }
    }
}
