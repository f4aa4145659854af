/*
 * Retrofit GET that queries an online protocol by app key and numeric protocol type, returning an
 * unexecuted call.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiOnlineAgreementResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ProtocolQueryApi {
    @GET("customized/api/v2/online/protocol/query")
    fun queryProtocol(
        @Query("app_key") appKey: String,
        @Query("protocol_type") protocolType: Int,
    ): Call<SmartApiOnlineAgreementResponse>
}
