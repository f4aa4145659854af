/*
 * Declares the contract for AI radio features: loading radio pages and single items into result
 * wrappers, building Retrofit calls for episode parts and for subscription that the caller must
 * run itself, and starting or stopping dialog requests that are identified by a string dialog id.
 */
package com.ximalaya.ting.android.car.sdk.ai

import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiErrorResponse
import com.ximalaya.ting.android.car.sdk.request.bean.airadio.AIRadioEpisode
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import kotlinx.coroutines.channels.Channel
import retrofit2.Call

interface IAiContext {
    fun getVersion(): Int
    fun getAIAPI(): IBinder
    fun loadAiRadioItem(itemId: String, result: MyResultWrapper<MediaBrowserCompat.MediaItem>?)
    fun getAiRadioPartsCall(radioId: Long): Call<AIRadioEpisode>
    fun getAiRadioSubscribeCall(id: Long, subscribe: Boolean): Call<SmartApiErrorResponse>
    fun getAIRadiosByType(
        type: String, pageNo: Int, pageSize: Int,
        options: Bundle?, result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>
    )

    fun stopDialog(dialogId: String)

    /**
     * Returns a freshly generated dialog id, which stopDialog accepts, paired with a channel
     * belonging to that request.
     */
    fun requestAiRadioFullData(
        aiRadioId: Long,
        type: String?,
        play: Boolean
    ): Pair<String, Channel<Any>>

    fun requestAiRadioPartData(aiRadioId: Long, episodeId: Long, partId: Long)
}
