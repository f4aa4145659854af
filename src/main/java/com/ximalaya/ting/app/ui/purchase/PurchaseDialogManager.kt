/*
 * Holds at most one pending track from a "need_pay" player session event and shows the track
 * purchase dialog once a FragmentActivity is resumed. onSessionEvent stores the track key, plays
 * any prompt TTS, then tries to show the dialog at once. If no resumed activity is available, the
 * key stays pending and onActivityResumed retries on the main thread. Starting or buffering
 * playback clears the pending key, and a successful show also clears it. Because of this, each
 * event yields at most one dialog.
 */
package com.ximalaya.ting.app.ui.purchase

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.app.ui.purchase.utils.AActivityLifecycleCallbacks
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseUtil
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.getParcelableCompat
import com.ximalaya.ting.sdk.service.IPlayerStatusListener

object PurchaseDialogManager : AActivityLifecycleCallbacks, IPlayerStatusListener {
    private val TAG = "PurchaseDialogManager"
    /**
     * The track key awaiting a dialog. Null means nothing is pending.
     */
    private var mPendingTrackId: String? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun tryShowPurchaseDialog(ttsPlayed: Boolean) {
        // With nothing pending this returns at once. When the activity check below fails, the key
        // is kept for the next resume.
        val trackId = mPendingTrackId ?: return
        val activity = ActivityStackManager.getInstance().getCurrentResumedActivity()?.get() as? FragmentActivity
            ?: return
        // 检查生命周期
        if (!(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))) {
            return
        }
        // The pending value is the full media id string, not the trackId parsed from it.
        PurchaseUtil.showTrackPurchaseDialog(trackId, isTTSPlayed = ttsPlayed)
        mPendingTrackId = null
    }


    // region Activity 回调：在 onResume 后尝试显示
    override fun onActivityResumed(activity: Activity) {
        // Posting runs the attempt after this callback returns. Retries from here always pass true
        // as the TTS flag.
        mainHandler.post {
            tryShowPurchaseDialog(true)
        }
    }
    // endregion

    // region Player 监听
    override fun onSessionEvent(event: String?, extras: Bundle?) {
        if ("need_pay" != event) return
        var ttsPlayed = extras?.getBoolean("tts_played", false) ?: false
        // 获取 trackKey
        val mediaItem = extras?.getParcelableCompat(
            "xm_data",
            MediaBrowserCompat.MediaItem::class.java
        )
        val trackKey = mediaItem?.mediaId
        // Keys that are blank, or whose parsed Uri yields no trackId, are ignored and leave any
        // earlier pending key untouched.
        if (trackKey.isNullOrBlank() || Uri.parse(trackKey).trackId.isNullOrBlank()) return
        mPendingTrackId = trackKey
        // 获取 TTS 内容并播放
        val type = extras!!.getInt("prompt_type")
        val tts = extras.getString("prompt_tts")
        XMLog.i(TAG, "type = $type")
        XMLog.i(TAG, "tts = $tts")
        if (!tts.isNullOrEmpty()) {
            // The flag is raised only for the duration of the playTTS call.
            PurchaseUtil.needPlayTTS = true
            PurchaseUtil.playTTS(tts)
            PurchaseUtil.needPlayTTS = false
            ttsPlayed = true
        }
        // 尝试拉起弹窗
        tryShowPurchaseDialog(ttsPlayed)
    }

    override fun onPlayStatusChanged(playbackStateCompat: PlaybackStateCompat) {
        val state = playbackStateCompat.state
        // 开始播放或缓冲时，清除待显示的弹窗
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
            // Playback resuming means the pay prompt no longer applies, so the retry on the next
            // activity resume is cancelled.
            mPendingTrackId = null
        }
    }
}
