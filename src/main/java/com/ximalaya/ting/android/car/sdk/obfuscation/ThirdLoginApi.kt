/*
 * Retrofit declarations for binding, querying and unbinding a third-party login. All three POST a
 * request body built by the caller, pass the third app ID as a query parameter, and return an
 * unexecuted call of the same bind response type.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiThirdLoginBindResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ThirdLoginApi {
    @POST("customized/standard/third/bind")
    fun bindThirdLogin(
        @Query("third_app_id") thirdAppId: String,
        @Body body: RequestBody,
    ): Call<SmartApiThirdLoginBindResponse>

    @POST("customized/standard/third/query")
    fun queryThirdLogin(
        @Query("third_app_id") thirdAppId: String,
        @Body body: RequestBody,
    ): Call<SmartApiThirdLoginBindResponse>

    @POST("customized/standard/third/unbind")
    fun unbindThirdLogin(
        @Query("third_app_id") thirdAppId: String,
        @Body body: RequestBody,
    ): Call<SmartApiThirdLoginBindResponse>
}
