/*
 * Declares Retrofit GET endpoints that exchange a token and fetch app update info, each returning
 * a Flow of the parsed response.
 */
package com.ximalaya.ting.app.repository.service

import com.ximalaya.ting.common.model.ExchangeTokenResponse
import com.ximalaya.ting.common.model.UpdateInfo
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface IotApiHostService {

    @GET("api/v2/change-target-token")
    fun exchangeToken(@QueryMap params: Map<String, String>? = emptyMap()): Flow<ExchangeTokenResponse>

    @GET("customized/api/v2/apk/get-update-version")
    fun getUpdateInfo(@QueryMap params: Map<String, String>? = emptyMap()): Flow<UpdateInfo>
}
