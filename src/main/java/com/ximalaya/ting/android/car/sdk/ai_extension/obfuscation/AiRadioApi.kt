/*
 * Retrofit service for the AI radio HTTP endpoints: create a radio from a text query, page through
 * radios of a type, fetch the episode of a radio, and subscribe or unsubscribe. Each method
 * returns an unexecuted Retrofit Call, which the caller must execute or enqueue.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.obfuscation

import com.ximalaya.ting.android.car.sdk.ai_extension.dto.ai_radio.AIRadioItem
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiErrorResponse
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.android.car.sdk.request.bean.airadio.AIRadioEpisode

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AiRadioApi {
    @FormUrlEncoded
    @POST("customized/api/v2/ai-radios/create")
    fun createAIRadio(
        @Field("query") query: String
    ): Call<AIRadioItem>

    @GET("customized/api/v2/ai-radios/page-by-type")
    fun getPageByType(
        @Query("type") type: String,
        @Query("page_no") pageIndex: Int,
        @Query("page_size") pageSize: Int,
        @Query("top_radio_id") topRadioId: Long?,
    ): Call<SmartApiItemResult<AIRadioItem>>


    // 根据电台Id获取节目
    @GET("customized/api/v2/ai-radios/get-episode-by-radio-id")
    fun getEpisodeByRadioId(@Query("radio_id") radioId: Long): Call<AIRadioEpisode>


    // 订阅
    @FormUrlEncoded
    @POST("customized/api/v2/ai-radios/subscribe")
    fun subscribe(@Field("radio_id") radioId: Long): Call<SmartApiErrorResponse>

    //取消订阅
    @FormUrlEncoded
    @POST("customized/api/v2/ai-radios/unsubscribe")
    fun unsubscribe(@Field("radio_id") radioId: Long): Call<SmartApiErrorResponse>
}
