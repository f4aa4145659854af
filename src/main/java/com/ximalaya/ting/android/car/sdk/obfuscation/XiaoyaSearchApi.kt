/*
 * Retrofit GET for a text search; Retrofit leaves out limit or ctx from the query when that value
 * is null.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import com.ximalaya.ting.android.car.sdk.request.bean.xiaoya.XiaoyaSearchResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface XiaoyaSearchApi {
    @GET("api/v2/xy_skill/text_search_v2")
    fun searchText(
        @Query("text") text: String,
        @Query("limit") limit: Int?,
        @Query("ctx") context: String?,
    ): Call<XiaoyaSearchResult>
}
