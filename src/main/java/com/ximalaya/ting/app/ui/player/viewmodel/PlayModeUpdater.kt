/*
 * Maps a repeat/shuffle mode pair onto a CarSDKPlayModeStatus code and publishes that Int in the
 * wrapped MediatorLiveData. Only three exact combinations are recognised, and every other pair
 * becomes Unknown.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.sdk.CarSDKPlayModeStatus
import kotlin.Pair

internal class PlayModeUpdater(private val liveData: MediatorLiveData<Int>) :
    (Pair<Int, Int>) -> Unit {
    override fun invoke(playMode: Pair<Int, Int>) {
        // The pair's order is repeat mode first, then shuffle mode, as CarSDK posts it.
        val (repeatMode, shuffleMode) = playMode
        // For example, REPEAT_MODE_ALL with SHUFFLE_MODE_NONE matches no branch and yields
        // Unknown, as does REPEAT_MODE_ONE with SHUFFLE_MODE_ALL.
        liveData.value = when {
            shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_NONE
                    && repeatMode == PlaybackStateCompat.REPEAT_MODE_NONE ->
                CarSDKPlayModeStatus.Sequential.value
            shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL
                    && repeatMode == PlaybackStateCompat.REPEAT_MODE_NONE ->
                CarSDKPlayModeStatus.Random.value
            repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE
                    && shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_NONE ->
                CarSDKPlayModeStatus.LoopOne.value
            else -> CarSDKPlayModeStatus.Unknown.value
        }
    }
}
