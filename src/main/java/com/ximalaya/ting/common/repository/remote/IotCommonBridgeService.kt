/*
 * Declares three Retrofit GET endpoints on one shared base URL; each sends the caller's map
 * entries as query parameters and returns a Flow of the parsed body, which needs a call adapter
 * that can produce Flow.
 */
package com.ximalaya.ting.common.repository.remote

import com.ximalaya.ting.common.manager.config.FootBallConfig
import com.ximalaya.ting.common.model.LoginConfigResult
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface IotCommonBridgeService {

    @GET("customized/client/config/multi/get")
    fun getFootballConfig(
        @QueryMap map: Map<String, String>
    ): Flow<FootBallConfig>

    @GET("customized/api/v2/login/get-login-config")
    fun getLoginConfig(
        @QueryMap map: Map<String, String>
    ): Flow<LoginConfigResult>

    @GET("customized/api/v2/abtest/get-match-result")
    fun getAbTestConfig(
        @QueryMap map: Map<String, String>
    ): Flow<String>
}
