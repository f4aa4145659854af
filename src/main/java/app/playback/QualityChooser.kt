/*
 * Keeps the preferred audio quality code in a persisted int store and picks a playable source for
 * each track. On construction, a default preference of 1 is upgraded once to the first spatial
 * format the device supports, and quality_version 3 records that the upgrade ran. A stored spatial
 * code the device cannot play is then reset to 1. selectQuality walks a preference-ordered chain
 * and returns the first non-empty source together with its code.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.IntKVCache
import com.ximalaya.ting.android.car.sdk.utils.SpatialConfig
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

/**
 * 音质管理器，负责根据音质偏好和设备能力选择音频资源
 */
class QualityChooser(sdkContext: SdkContext) {
    /**
     * The value is persisted under "quality" with a default of 1. selectQuality also treats 0 as
     * hi-res.
     */
    var expectedQuality: Int by IntKVCache(sdkContext.mmkv, "quality", 1)

    private var qualityVersion: Int by IntKVCache(sdkContext.mmkv, "quality_version", 0)

    init {
        // 音质表
        // 1: 默认音质
        // 2: Vivid
        // 3: Dolby Atmose
        // 4: Wanos
        if (expectedQuality == 1) {
            // Once quality_version is 3, no upgrade runs again. For example, with version 0, no
            // Vivid support and Dolby support, the preference becomes 3.
            if (qualityVersion < 1 && SpatialConfig.supportVivid) {
                XSDKLog.i("QualityChooseManager", "change to Audio Vivid")
                expectedQuality = 2
            } else if (qualityVersion < 2 && SpatialConfig.supportDolbyAtmos) {
                XSDKLog.i("QualityChooseManager", "change to Dolby Atmos")
                expectedQuality = 3
            } else if (qualityVersion < 3 && SpatialConfig.supportWANOS) {
                XSDKLog.i("QualityChooseManager", "change to WANOS")
                expectedQuality = 4
            }
            qualityVersion = 3
        }

        // This also resets a preference chosen on other hardware.
        if (expectedQuality == 2 && !SpatialConfig.supportVivid) {
            expectedQuality = 1
        } else if (expectedQuality == 3 && !SpatialConfig.supportDolbyAtmos) {
            expectedQuality = 1
        } else if (expectedQuality == 4 && !SpatialConfig.supportWANOS) {
            expectedQuality = 1
        }
    }

    fun selectQuality(track: PlayOptions?): Pair<Int, MediaSourceInfo?>? {
        if (track == null) {
            return null
        }
        val hiRes = Pair(0, track.option0)
        val common = Pair(1, track.option1)
        val vivid = Pair(2, track.option2)
        val dolbyAtmos = Pair(3, track.option3)
        val wanos = Pair(4, track.option4)
        // 按偏好音质排列候选顺序，取第一个非空的资源
        val chosenQualityChain: Sequence<Pair<Int, MediaSourceInfo?>> =
            when(expectedQuality) {
                // Hi-res and unknown codes never fall back to spatial sources. For example, with
                // preference 3 and only option1 filled, the result is (1, option1).
                0 -> sequenceOf(hiRes, common)
                2 -> sequenceOf(vivid, dolbyAtmos, wanos, common, hiRes)
                3 -> sequenceOf(dolbyAtmos, vivid, wanos, common, hiRes)
                4 -> sequenceOf(wanos, dolbyAtmos, vivid, common, hiRes)
                else -> sequenceOf(common, hiRes)
            }

        val quality = chosenQualityChain.firstOrNull {
            !PlaySourceUtils.isEmpty(it.second)
        }
        val second = quality?.second
        // Null is returned when every candidate is empty.
        return if (!PlaySourceUtils.isEmpty(second)) Pair(quality!!.first, second) else null
    }
}
