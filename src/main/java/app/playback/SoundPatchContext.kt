/*
 * Pairs a track id with its sound patch.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSoundPatch

data class SoundPatchContext(
    val trackId: Long,
    val soundPatch: SmartApiSoundPatch
)
