/*
 * Answers the playback session's custom requests about the current item: subscribing or
 * unsubscribing, reading the subscription state, applying a sound effect and fetching sound-effect
 * data. Each request returns a Pair made of a success flag and a bundle built by successBundle or
 * errorBundle. Both subscription paths require a login. Without one, they send a need_login
 * session event and return code -3 with a pending intent for the login action. Network calls use
 * Retrofit's blocking execute(), and a confirmed subscription change is pushed back to the host
 * through updateSubscription.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.bean.toBundle
import com.ximalaya.ting.android.car.sdk.request.parsedErrorBody
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.MediaSessionCallbackDelegation
import com.ximalaya.ting.android.car.sdk.utils.findActivityOrReceiver
import com.ximalaya.ting.android.car.sdk.utils.asBoolean
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import app.playback.AiContextSession
import app.playback.SdkContext
import app.playback.SoundEffectManager.Companion.setSoundEffect
import kotlinx.serialization.json.JsonObject
import retrofit2.Call

class SdkPlaybackSessionCallback(
    playerBridge: PlayerHost,
    mediaSession: MediaSessionCompat,
    delegation: MediaSessionCallbackDelegation
) : PlaybackSessionCallback(playerBridge, mediaSession, delegation) {
    /**
     * Subscribes when subscribe is true and unsubscribes otherwise. A SmartApiTrack acts through
     * its album, and an album id of 0 or less fails with -1 before any request is made. An AI
     * radio part refuses with -18 to unsubscribe the radio that is playing, and fails with -1 when
     * there is no AI context or call.
     */
    override fun getDurationPair(
        sdkContext: SdkContext,
        subscribe: Boolean
    ): Pair<Any?, Any?> {
        return with(sdkContext) {
            if (deviceInfo.isLoggedIn()) {
                val mediaId: String
                val call: Call<*>
                val item = playerBridge.playerListManager.currentTrack()
                if (item is SmartApiTrack) {
                    val albumId = item.albumId
                    if (albumId <= 0L) {
                        return false to errorBundle(-1, "当期播放内容不支持订阅")
                    }
                    mediaId = SmartApiAlbum.getMediaId(albumId, item.playSource, item.fromAssistant)
                    call = if (subscribe) {
                        sessionConfig.api.addSubscription(albumId)
                    } else {
                        sessionConfig.api.cancelSubscription(albumId)
                    }
                } else if (item is AiRadioPartInternal) {
                    mediaId = MediaIdBuilder.createAIRadioId(item.radioId, null)
                    if (!subscribe && mediaSessionHost.playerListManager.isPlayingAlbumId(item.radioId)) {
                        return false to errorBundle(-18, "无法取消订阅正在播放的UGC频道")
                    }
                    val aiContext = aiContext
                    val subscribeCall = aiContext?.getAiRadioSubscribeCall(item.radioId, subscribe)
                    if (aiContext == null || subscribeCall == null) {
                        return false to errorBundle(-1, "当期播放内容不支持订阅")
                    }
                    call = subscribeCall
                } else {
                    return false to errorBundle(-1, "当前播放内容不支持订阅")
                }
                // Blocks the calling thread until the server answers. Only status 200 counts as
                // success, after which the host updates its cache, playlist and listeners. Any
                // other status, including other 2xx codes, becomes an error pair.
                val response = call.execute()
                return if (response.code() == 200) {
                    mediaSessionHost.updateSubscription(mediaId, subscribe)
                    true to successBundle(null)
                } else {
                    response.toErrorPair()
                }
            } else {
                sessionHookWrapper.sendSessionEvent(
                    "need_login",
                    bundleOf("reason" to "set_playing_subscribe", "xm_data" to subscribe)
                )
                return false to errorBundle(-3, "未登录",
                    bundleOf(
                        "pending_intent" to context.findActivityOrReceiver(
                            "com.ximalaya.ting.android.car.intent.action.LOGIN"
                        )))
            }
        }
    }

    /**
     * Reports the current item's subscription state as xm_data in the success bundle.
     */
    override fun getPositionPair(sdkContext: SdkContext): Pair<Any?, Any?> {
        return with(sdkContext) {
            if (deviceInfo.isLoggedIn()) {
                when (val item = playerBridge.playerListManager.currentTrack()) {
                    is SmartApiTrack -> {
                        val albumIdStr = item.albumId.toString()
                        val call = sessionConfig.api.checkSubscriptionExists(albumIdStr)
                        val resp = call.execute()
                        // A null body returns the parsed error body instead. A non-null body of
                        // any type other than JsonObject makes the cast throw.
                        val data = resp.body() as JsonObject?
                        if (data == null) {
                            return false to resp.parsedErrorBody().toBundle()
                        }
                        // The answer is keyed by the album id string. For album 123 and a body of
                        // {"123": true}, the result is true; a missing key gives false.
                        val isSubscribed = data[albumIdStr]?.asBoolean ?: false
                        return true to successBundle(null, bundleOf("xm_data" to isSubscribed))
                    }
                    is AiRadioPartInternal -> {
                        // No request is made here: the state is read from the playlist, and a
                        // playlist that isn't an AiContextSession reads as not subscribed.
                        val isAiCallSubscribed =
                            (playerBridge.playerListManager.playList as? AiContextSession)?.isSubscribed == true
                        return true to successBundle(null, bundleOf("xm_data" to isAiCallSubscribed))
                    }
                    else -> {
                        return false to errorBundle(-1, "当前播放内容不支持订阅")
                    }
                }
            } else {
                sessionHookWrapper.sendSessionEvent("need_login", bundleOf("reason" to "get_playing_subscribe"))
                return false to errorBundle(-3, "未登录",
                    bundleOf(
                        "pending_intent" to context.findActivityOrReceiver(
                            "com.ximalaya.ting.android.car.intent.action.LOGIN"
                        )))
            }
        }
    }

    /**
     * Passes the preloader's bundle on unchanged. Success requires xm_err_code to be present and
     * equal to 0; a missing code reads as null and gives false.
     */
    override suspend fun loadItemsAsync(sdkContext: SdkContext, componentType: Int?): Pair<Boolean, Bundle> {
        val wrapper = sdkContext.mediaSessionHost.playerWrapper
        val bundle = wrapper.trackPreloader.setSoundEffect(componentType)
        val errorCode = bundle.getIntOrNull("xm_err_code")
        return (errorCode == 0) to bundle
    }

    /**
     * A failed HTTP status returns the parsed error body, and a null body returns -5. Otherwise,
     * the effects and their pay info go into the success bundle.
     */
    override suspend fun loadCurrentAsync(sdkContext: SdkContext): Pair<Boolean, Bundle> {
        val wrapper = sdkContext.mediaSessionHost.playerWrapper
        val response = wrapper.trackPreloader.createApi()
        if (!response.isSuccessful) {
            return false to response.parsedErrorBody().toBundle()
        }
        val data = response.body() ?: return false to errorBundle(-5, "response body is null")
        return true to
                successBundle(
                    null,
                    bundleOf(
                        "sound_effects" to data.soundEffects,
                        "sound_effect_pay_info" to data.payInfo
                    )
                )
    }
}
