/*
 * Implements IMediaAbility by passing playback queries and commands to the shared PlayerService
 * singleton, with guards and logging added around each call. Queries read the current value held
 * for the player's media info and playback state, and return defaults such as 0, an empty string
 * or STATE_STOPPED when no value is present. Skip, seek, mode and speed commands are first checked
 * against the current action mask or a fixed set of allowed values. Subscription changes and NLP
 * search run on a lazily created Default-dispatcher scope and report through the caller's callback
 * instead of a return value.
 */
package com.ximalaya.ting.app.ability.media

import android.os.RemoteException
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.os.bundleOf

import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.IPlayerStatusListener
import com.ximalaya.ting.sdk.service.IUserService
import com.ximalaya.ting.sdk.service.MediaService
import com.ximalaya.ting.sdk.service.PlayerService
import com.ximalaya.ting.sdk.service.UserService

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class MediaAbility @Inject constructor() : IMediaAbility {

    private val TAG = "MediaAbility"

    /**
     * Public and mutable, so another IUserService can be assigned; doSubscribe reads this property
     * each time it runs.
     */
    var userService: IUserService = UserService.getInstance()
    private val mPlayerService = PlayerService.getInstance()

    /**
     * Created on first use by doSubscribe or searchByNLP; nothing here cancels it, so launched
     * jobs run to completion whatever happens to the caller.
     */
    private val mCoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }

    /**
     * Shared by subscribe (true) and unSubscribe (false); it runs asynchronously and checks login
     * before looking at the current media.
     */
    private fun doSubscribe(newSubscribeStatus: Boolean, callback: IMediaAbility.OnSubscribeCallback?) {
        mCoroutineScope.launch(Dispatchers.Default) {
            if (!GlobalUserProfileLiveData.isLogin()) {
                callback?.onError("\u672a\u767b\u5f55")
                return@launch
            }
            val currentMediaId = mPlayerService.getCurrentMediaId()
            // A null or blank id returns without calling the callback, so callers may never hear
            // back in this case.
            if (currentMediaId.isNullOrBlank()) {
                return@launch
            }
            // catch logs the error and completes the flow without emitting, so firstOrNull yields
            // null and the else branch reports failure; only the first emission is awaited.
            val firstOrNull =
                userService.setSubscribe(currentMediaId, newSubscribeStatus).catch { XMLog.e(TAG, "setSubscribe occur error, $it") }
                    .firstOrNull()
            callback?.apply {
                // Only a result code of 0 in the pair's first element counts as success; a pair
                // whose first is 1 reports the error message.
                if (firstOrNull != null && firstOrNull.first == 0) {
                    onSuccess()
                } else {
                    onError("\u64cd\u4f5c\u5931\u8d25")
                }
            }
        }
    }

    override fun getCurrentMediaId(): String {
        XMLog.i(TAG, "getCurrentMediaId")
        // A null id becomes an empty string, while isCurrentMediaNULL tests the raw value with
        // isNullOrBlank.
        return mPlayerService.getCurrentMediaId() ?: ""
    }

    override fun getCurrentMediaInfo(): MediaMetadataCompat? {
        XMLog.i(TAG, "getCurrentMediaInfo")
        return mPlayerService.getCurrentMediaInfo().value
    }

    override fun getCurrentPlayDuration(): Long {
        // Missing metadata or duration yields 0, and coerceAtLeast turns a negative stored
        // duration such as -1 into 0.
        val duration = mPlayerService.getCurrentMediaInfo().value?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
        return duration.coerceAtLeast(0L)
    }

    override fun getCurrentPlayList(): List<MediaSessionCompat.QueueItem> {
        return mPlayerService.getCurrentPlayList()
    }

    override fun getCurrentPlayMode(): Int {
        return mPlayerService.getCurrentPlayMode()
    }

    override fun getCurrentPlayPosition(): Long {
        return mPlayerService.getCurrentPlayPosition()
    }

    override fun getCurrentPlayStatus(): Int {
        XMLog.i(TAG, "getCurrentPlayStatus")
        // Before any playback state has been published, this reports STATE_STOPPED.
        return mPlayerService.getCurrentPlayStatus().value?.state ?: PlaybackStateCompat.STATE_STOPPED
    }

    @Throws(RemoteException::class)
    override fun getUserAgreementSigned(): Boolean {
        // When the advanced API is absent, this reports false.
        return CarSDK.getInstance().mediaAdvanceApi?.userAgreementSigned ?: false
    }

    override fun hasNext(): Boolean {
        val playbackState = mPlayerService.getCurrentPlayStatus().value
        // Tests the skip-to-next bit (32) in the state's action mask; for example, actions 48
        // contains 32 and gives true, and a missing state gives false.
        return playbackState != null && playbackState.actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L
    }

    override fun hasPrevious(): Boolean {
        val playbackState = mPlayerService.getCurrentPlayStatus().value
        // Same test as hasNext, using the skip-to-previous bit (16).
        return playbackState != null && playbackState.actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L
    }

    override fun isCurrentMediaNULL(): Boolean {
        return mPlayerService.getCurrentMediaId().isNullOrBlank()
    }

    override fun isPlaying(): Boolean {
        return mPlayerService.isPlaying()
    }

    override fun isSubscribed(callback: IMediaAbility.SubscribeStatusCallback?) {
        // Reads a custom Long metadata flag synchronously; only exactly 1 means subscribed, and an
        // absent flag or any other value reports false, on the calling thread.
        if ((mPlayerService.getCurrentMediaInfo().value?.getLong("android.ximalaya.metadata.IS_SUBSCRIBED")
                ?: 0L) == 1L
        ) {
            callback?.onSuccess(true)
        } else {
            callback?.onSuccess(false)
        }
    }

    /**
     * Returns true even when already paused; the player is only called while it is playing.
     */
    override fun pause(): Boolean {
        XMLog.i(TAG, "pause")
        if (mPlayerService.isPlaying()) {
            mPlayerService.pause()
        } else {
            XMLog.i(TAG, "pause already")
        }
        return true
    }

    /**
     * Returns true even when already playing; play is only forwarded while the player is not
     * playing.
     */
    override fun play(): Boolean {
        XMLog.i(TAG, "play")
        if (!mPlayerService.isPlaying()) {
            mPlayerService.play()
        } else {
            XMLog.i(TAG, "playing already")
        }
        return true
    }

    /**
     * Jumps 15000 ms ahead; with position 100000 and duration 110000, newPos is 115000, so 110000
     * lies in 1..114999, the end toast shows and the seek to 115000 is still sent.
     */
    override fun playForward(): Boolean {
        XMLog.i(TAG, "playForward")
        val currentMediaInfo = mPlayerService.getCurrentMediaInfo()
        if (currentMediaInfo != null) {
            val duration =
                (currentMediaInfo.value?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L).toInt()
            val curDur = duration.coerceAtLeast(0)
            val newPos = mPlayerService.getCurrentPlayPosition() + 15000
            // A known duration shorter than the target position means the end is reached
            if (curDur in 1..(newPos - 1)) {
                ToastUtil.showToast(R.string.player_is_end)
            }
            mPlayerService.seekTo(newPos)
            return true
        }
        return false
    }

    /**
     * Returns true without checking mediaId.
     */
    override fun playFromMediaId(mediaId: String): Boolean {
        XMLog.i(TAG, "play from mediaId")
        mPlayerService.play(mediaId)
        return true
    }

    override fun playNext(): Boolean {
        XMLog.i(TAG, "playNext")
        val currentPlayStatus = mPlayerService.getCurrentPlayStatus().value
        // A null state is treated as an empty action mask, so skipping is disabled.
        val isNextEnable = (currentPlayStatus?.actions ?: 0L) and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L
        if (isNextEnable) {
            mPlayerService.playNext()
        } else {
            XMLog.i(TAG, "playNext: is last one")
        }
        // Reports whether the skip was issued, not whether the player completed it.
        return isNextEnable
    }

    override fun playPrevious(): Boolean {
        XMLog.i(TAG, "playPrevious")
        val currentPlayStatus = mPlayerService.getCurrentPlayStatus().value
        val isPreviousEnable = (currentPlayStatus?.actions ?: 0L) and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L
        if (isPreviousEnable) {
            mPlayerService.playPrevious()
        } else {
            XMLog.i(TAG, "playPrevious: is first one")
        }
        return isPreviousEnable
    }

    /**
     * Rewinds 15000 ms; from position 9000, newPos is -6000, so the begin toast shows and the seek
     * goes to 0.
     */
    override fun playReward(): Boolean {
        XMLog.i(TAG, "playReward")
        val newPos = mPlayerService.getCurrentPlayPosition() - 15000
        if (newPos < 0) {
            ToastUtil.showToast(R.string.player_is_begin)
        }
        mPlayerService.seekTo(newPos.coerceAtLeast(0))
        return true
    }

    override fun registerPlayerStatusListener(listener: IPlayerStatusListener?) {
        mPlayerService.registerPlayerStatusListener(listener)
    }

    override fun searchByNLP(word: String, callback: IMediaAbility.ActionCallback?) {
        // Delegates to the three-argument overload with autoPlay set to true.
        searchByNLP(word, true, callback)
    }

    override fun seekTo(pos: Long): Boolean {
        XMLog.i(TAG, "seekTo >> $pos")
        mPlayerService.seekTo(pos)
        // The seek is forwarded whatever pos is; the result only tells whether pos was
        // non-negative.
        return pos >= 0
    }

    override fun setPlayMode(playMode: Int) {
        XMLog.i(TAG, "setPlayMode >> $playMode")
        // Only modes 0, 1 and 2 are forwarded; any other value is logged and dropped.
        if (playMode == 0
            || playMode == 1
            || playMode == 2
        ) {
            mPlayerService.setPlayMode(playMode)
        } else {
            XMLog.e(TAG, "playMode is invalid >> $playMode")
        }
    }

    override fun setPlaySpeed(speed: Float) {
        XMLog.i(TAG, "setPlaySpeed >> $speed")
        // Uses exact float equality against nine fixed speeds, so for example 1.3f is rejected and
        // only logged.
        if (speed == 0.5f || speed == 0.75f || speed == 1.0f || speed == 1.25f || speed == 1.5f
            || speed == 1.75f || speed == 2.0f || speed == 2.5f || speed == 3.0f
        ) {
            mPlayerService.setPlaySpeed(speed)
        } else {
            XMLog.e(TAG, "speed value is invalid >> $speed")
        }
    }

    override fun setRepeatMode(repeatMode: Int) {
        XMLog.i(TAG, "setRepeatMode >> $repeatMode")
        // Only REPEAT_MODE_NONE and REPEAT_MODE_ONE pass; REPEAT_MODE_ALL, for instance, is logged
        // as invalid.
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_NONE || repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            mPlayerService.setRepeatMode(repeatMode)
        } else {
            XMLog.e(TAG, "repeatMode is invalid >> $repeatMode")
        }
    }

    override fun stop(): Boolean {
        XMLog.i(TAG, "stop")
        // Returns true even when nothing was playing; stop is only forwarded while playing.
        if (mPlayerService.isPlaying()) {
            mPlayerService.stop()
        } else {
            XMLog.i(TAG, "stop already")
        }
        return true
    }

    override fun subscribe(callback: IMediaAbility.OnSubscribeCallback?) {
        doSubscribe(true, callback)
    }

    override fun unRegisterPlayerStatusListener(listener: IPlayerStatusListener?) {
        mPlayerService.unregisterPlayerStatusListener(listener)
    }

    override fun unSubscribe(callback: IMediaAbility.OnSubscribeCallback?) {
        doSubscribe(false, callback)
    }

    /**
     * Sends a custom action carrying the word and the autoPlay flag, then collects every reply
     * bundle; each non-null bundle goes to onSuccess or onError, and a null bundle calls neither.
     */
    override fun searchByNLP(word: String, autoPlay: Boolean, callback: IMediaAbility.ActionCallback?) {
        XMLog.i(TAG, "searchByNLP >> word = $word")
        mCoroutineScope.launch {
            try {
                MediaService.sendCustomAction(
                    "com.ximalaya.ting.android.car.action.SEARCH_BY_NLP",
                    bundleOf("search_word" to word, "auto_play" to autoPlay)
                ).catch {
                    XMLog.e(TAG, "searchByNLP occur error, $it")
                    callback?.onError()
                }.collect { data ->
                    data?.also {
                        // Bundle.getInt returns 0 for an absent key, so a reply without an error
                        // code counts as success.
                        val errCode = it.getInt("xm_err_code")
                        if (errCode == 0) {
                            XMLog.i(TAG, "searchByNLP: command success")
                            callback?.onSuccess(it)
                        } else {
                            callback?.onError()
                            XMLog.i(TAG, "searchByNLP: command failed , error code: $errCode")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
