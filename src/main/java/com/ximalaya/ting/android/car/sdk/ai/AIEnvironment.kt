/*
 * Gives the AI extension access to SDK state held in SdkContext: init parameters, Retrofit
 * services, the access token, playback state, and control of the media session callback. It also
 * prepares AI radio playlists and reads recent AI radio history. getAIContextInstance creates the
 * extension class by reflection and hands it this instance. Asynchronous work runs on
 * sdkContext.scope, and history results are delivered through a ResultReceiver.
 */
package com.ximalaya.ting.android.car.sdk.ai

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import app.playback.AIEnvironmentInitAction
import app.playback.AiContextSession
import app.playback.SdkContext
import app.playback.failurePair
import app.playback.successPair
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioInternal
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class AIEnvironment(internal val sdkContext: SdkContext) {

    /**
     * 获取SDK版本号
     */
    fun getVersion(): Int = 0

    /**
     * The elvis returns exit the function, so a missing appKey or appSecret yields null instead of
     * partial parameters; sdkVersion is a fixed string.
     */
    fun getInitParams(): AIInitParams? {
        val deviceId = sdkContext.deviceInfo.deviceId

        // The value must be a String or null; any other type makes the cast throw.
        val version = sdkContext.accountInfo.appVersion.value as String?
        val packageName = sdkContext.context.packageName
        return AIInitParams(
            deviceId = deviceId,
            sdkVersion = "2.2.1.1",
            appVersion = version,
            packageName = packageName,
            packageId = sdkContext.deviceInfo.packId,
            appKey = sdkContext.deviceInfo.appKey ?: return null,
            appSecret = sdkContext.deviceInfo.appSecret ?: return null,
            isLogin = sdkContext.deviceInfo.isLoggedIn(),
        )
    }


    /**
     * Uses the application context, which lives as long as the process.
     */
    val context: Context = sdkContext.context.applicationContext

    /**
     * 实例化Retrofit接口
     *
     * @param clazz Retrofit的interface Class
     */
    fun <T> createSmartDeviceApiService(clazz: Class<T>): T = sdkContext.sessionConfig.newApiService(clazz)

    /**
     * 获取访问令牌，获取失败时返回null
     */
    fun getAccessToken(): String? {
        // runCatching turns any exception from reading validAccessToken into null.
        return kotlin.runCatching { sdkContext.deviceInfo.validAccessToken }.getOrNull()
    }

    /**
     * 获取当前的播放状态|当前播放的不是声音则返回null
     *
     * @return status 目前的值有 "Idle","Playing","Bufferring","Paused"
     *
     */
    fun getPlayerState(): AIPlayerState? {
        val curMediaSource = sdkContext.mediaSessionHost.playerWrapper.currentTrack
        // Only SmartApiTrack items are reported; any other current track, or none, returns null.
        if (curMediaSource is SmartApiTrack) {
            // The state the session publishes; stopped, error or none is reported as "Idle".
            val playState: String = when (sdkContext.mediaSessionHost.sessionCallback.mediaSession.controller.playbackState?.state) {
                PlaybackStateCompat.STATE_BUFFERING -> "Bufferring"
                PlaybackStateCompat.STATE_PLAYING -> "Playing"
                PlaybackStateCompat.STATE_PAUSED -> "Paused"
                else -> "Idle"
            }
            // The album and track ids are turned into strings, and itemType is always "track".
            return AIPlayerState(
                playState,
                curMediaSource.albumId.toString(),
                "track",
                curMediaSource.id.toString()
            )
        }
        return null
    }

    fun play() {
        // Playback is driven through the same session callback a media controller would use.
        sdkContext.mediaSessionHost.sessionCallback.onPlay()
    }

    /**
     * 根据mediaId准备播放
     */
    fun prepare(mediaId: String, extras: Bundle?) {
        XSDKLog.i("AiEnvironment", "call play from media id:$mediaId")
        // The mediaId and extras go to the session callback unchanged.
        sdkContext.mediaSessionHost.sessionCallback.onPrepareFromMediaId(mediaId, extras)
    }

    /**
     * @param mediaId mediaId
     * @param subscribe 是否订阅
     * **/
    fun notifySubscribeChanged(
        mediaId: String?,
        subscribe: Boolean?,
    ) {

        // The state change is sent before the source change, and both are skipped when there is no
        // current playList.
        val curPlaylist = sdkContext.mediaSessionHost.playerListManager
        curPlaylist.playList?.onStateChanged(mediaId, subscribe)
        curPlaylist.playList?.onSourceChanged(mediaId)
    }

    /**
     * @param radioId 目标ai
     * @param episodeId 指定的播放历史id
     * **/
    fun prepareAiRadioPlaylist(
        radioId: Long,
        episodeId: Long?,
        title: String?,
        agent: String?,
        sceneName: String?,
        channel: Channel<Any>,
    ) {
        val activeAiRadio = AiRadioInternal(
            radioId,
            episodeId,
            title,
            null,
            agent,
            sceneName
        )
        // The playlist id comes from MediaIdBuilder.createAIRadioId using radioId and the optional
        // episodeId.
        val observer = AiContextSession(
            activeAiRadio,
            sdkContext,
            sdkContext.mediaSessionHost.playerListManager,
            MediaIdBuilder.createAIRadioId(radioId, episodeId),
            null,
            null,
            null
        )
        // The function returns before this job runs, which makes the list the current playlist.
        sdkContext
            .scope
            .launch(Dispatchers.secondary, block = AIEnvironmentInitAction(this, observer))
    }

    /**
     *
     *直播间原始上下文实现
     *
     */
    internal fun getAIContextInstance(): IAiContext? {
        // Any failure, such as the class not being found, no constructor taking AIEnvironment, or
        // the instance not being an IAiContext, is printed and returns null. Each call creates a
        // new instance.
        return kotlin.runCatching {
            val clazzName = "com.ximalaya.ting.android.car.sdk.ai_extension.AIContext"
            val clazz = Class.forName(clazzName)
            val const = clazz.getConstructor(AIEnvironment::class.java)
            val instance = const.newInstance(this@AIEnvironment)
            instance as IAiContext
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
    }

    /**
     * Returns immediately; the lookup runs in a coroutine on sdkContext.scope, and the receiver is
     * called once with success or error.
     */
    fun getLastActiveAiRadios(resultReceiver: ResultReceiver) {
        sdkContext.scope.launch {
            val p = try {
                val db = sdkContext.mediaSessionHost.historyDatabase
                // A missing or non-numeric loginUid falls back to 0L.
                val dbBean = db.getRecentAiRadioRecords(
                    sdkContext.deviceInfo.loginUid?.toLongOrNull() ?: 0L
                )
                // Records are converted with toAiRadio and placed in an ArrayList under the key
                // "xm_data".
                successPair(
                    successBundle(null, bundleOf("xm_data" to ArrayList(dbBean.map { ai -> ai.toAiRadio() })))
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception becomes error code -5, with the full stack trace included in the
                // bundle.
                failurePair(
                    errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e))
                )
            }
            // The first element of the pair is the success flag, and the second is the bundle to
            // send.
            if (p.first) {
                resultReceiver.sendSuccess(p.second)
            } else {
                resultReceiver.sendError(p.second)
            }
        }
    }

    /**
     * 获取当前正在播放的AI直播间是否是目标id
     * **/
    fun isPlayingOrBackPlayingAiRadioUGC(aiRadioId: Long): Boolean {
        // The AI radio id is checked through isPlayingAlbumId, used here as the album id.
        return sdkContext.mediaSessionHost.playerListManager.isPlayingAlbumId(aiRadioId)
    }
}
