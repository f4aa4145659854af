/*
 * Holds Compose-observable intro and outro skip values for one media item and exchanges them with
 * the media session through custom commands. getSkipConfig fills the state from a
 * "get_skip_config" reply, and setSkipConfig sends the current intro and outro back with
 * "set_skip_config". reset clears the values and flags.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.PlayerService

class SkipViewModel : ViewModel(){
    /**
     * The recommend pair holds what the reply suggests, intro and outro are the values that
     * setSkipConfig sends, and the init pair keeps the values the reply reported as saved.
     */
    var recommendIntro by mutableLongStateOf(0L)
    var recommendOutro by mutableLongStateOf(0L)
    var intro by mutableLongStateOf(0L)
    var outro by mutableLongStateOf(0L)
    var initIntro by mutableLongStateOf(0L)
    var initOutro by mutableLongStateOf(0L)
    /**
     * Only reset writes this inside this class, where it is set back to true.
     */
    var canSave by mutableStateOf(true)
    /**
     * Becomes true only after a successful get reply, and reset clears it again.
     */
    var hasReceive by mutableStateOf(false)

    /**
     * Does nothing when the SDK has no media controller. The reply is handled on the main looper,
     * so the state is written on the main thread. A non-zero result code only posts an error
     * toast, and only when viewModel is passed.
     */
    fun getSkipConfig(mediaId: String, viewModel: PlayerViewModel? = null) {
        CarSDK.instance.mediaController?.let {
            val bundle = bundleOf("media_id" to mediaId)
            it.sendCommand("get_skip_config", bundle, object : ResultReceiver(Handler(Looper.getMainLooper())) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    if (resultCode == 0) {
                        hasReceive = true
                        val bundle = resultData?.getBundle("xm_data")
                        // Bundle.getLong returns 0 for a missing key, so these lets only guard
                        // against a missing xm_data bundle. In that case the init values keep
                        // their previous contents.
                        bundle?.getLong("recommend_skip_intro")?.let { recommendIntro = it }
                        bundle?.getLong("recommend_skip_outro")?.let { recommendOutro = it }
                        bundle?.getLong("skip_intro")?.let { initIntro = it }
                        bundle?.getLong("skip_outro")?.let { initOutro = it }
                        intro = initIntro
                        outro = initOutro
                        // Falls back to the recommendation only when the saved value is 0. A saved
                        // 0 with a recommended 15000 gives 15000, while a saved 8000 stays 8000.
                        if (intro == 0L && intro != recommendIntro) {
                            intro = recommendIntro
                        }
                        if (outro == 0L && outro != recommendOutro) {
                            outro = recommendOutro
                        }
                    } else {
                        viewModel?.toast?.postValue(R.string.player_get_skip_error)
                    }
                }
            })
        }
    }

    /**
     * Sends whatever intro and outro currently hold. On success it calls setSaveSkip with the
     * album id taken from mediaId parsed as a Uri and false, and then toasts.
     */
    fun setSkipConfig(mediaId: String, viewModel: PlayerViewModel? = null) {
        CarSDK.instance.mediaController?.let {
            val bundle = bundleOf("media_id" to mediaId, "skip_intro" to intro, "skip_outro" to outro)
            it.sendCommand("set_skip_config", bundle, object : ResultReceiver(Handler(Looper.getMainLooper())) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    if (resultCode == 0) {
                        PlayerService.instance.setSaveSkip(Uri.parse(mediaId).albumId.toString(), false)
                        viewModel?.toast?.postValue(R.string.player_set_skip_success)
                    } else {
                        viewModel?.toast?.postValue(R.string.player_set_skip_error)
                    }
                }
            })
        }
    }

    /**
     * Leaves initIntro and initOutro untouched until the next successful get overwrites them.
     */
    fun reset() {
        recommendIntro = 0L
        recommendOutro = 0L
        intro = 0L
        outro = 0L
        hasReceive = false
        canSave = true
    }
}
