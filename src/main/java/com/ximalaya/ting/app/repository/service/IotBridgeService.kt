/*
 * Declares the Retrofit GET endpoints behind the home page, recommendation, category, rank, scene
 * card and column screens. Each method turns its params map into query parameters and returns a
 * Flow of the parsed body, so the Retrofit instance that builds this must have a Flow-capable call
 * adapter. Nothing here holds state: callers build the map and collect the Flow.
 */
package com.ximalaya.ting.app.repository.service

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRecommendInfo
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.app.ui.category.single.AlbumHotWord
import com.ximalaya.ting.app.ui.main.common.model.NewHomePageTabResult
import com.ximalaya.ting.app.ui.main.common.model.module.RecommendAlbumV2
import com.ximalaya.ting.app.ui.main.common.model.module.SceneCardModule
import com.ximalaya.ting.app.ui.main.model.HomeTab
import com.ximalaya.ting.app.ui.rank.group.model.ShortCustomizeRank
import com.ximalaya.ting.common.repository.modle.Categories
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface IotBridgeService {
    /**
     * Every method sends each params entry as one URL-encoded query parameter, and an empty map
     * adds none. Paths without a leading slash resolve relative to the base URL and keep any path
     * segment it carries.
     */
    @GET("customized/api/v2/columns/tracks")
    fun getTrackListContent(@QueryMap params: Map<String, String>): Flow<SmartApiItemResult<SmartApiTrack>>

    @GET("customized/api/v2/recommend/guess-like/albums")
    fun getGuessLikeRefresh(@QueryMap params: Map<String, String>): Flow<List<RecommendAlbumV2>>

    @GET("customized/api/v2/recommend/similar-album")
    fun getSimilarAlbumList(@QueryMap params: Map<String, String>): Flow<List<SmartApiRecommendInfo>>

    @GET("customized/api/v2/recommend/xxm/guess-like/albums")
    fun getChildGuessLikeRefresh(@QueryMap params: Map<String, String>): Flow<List<RecommendAlbumV2>>

    @GET("customized/api/v2/columns/albums")
    fun getAlbumListContent(@QueryMap params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>>

    @GET("customized/api/v2/one-click-listen/tracks")
    fun getOneKeyListenTrackList(@QueryMap params: Map<String, String>): Flow<List<SmartApiTrack>>

    @GET("customized/api/v2/xxm/query-hot-ip-albums")
    fun getHotIPAlbumList(@QueryMap params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>>

    @GET("customized/api/v2/new-home-page/tab-detail")
    fun getTabPageContent(@QueryMap params: Map<String, String>): Flow<NewHomePageTabResult>

    /**
     * Takes the same query shape as getTabPageContent but calls the simple tab-detail path, and
     * both parse into NewHomePageTabResult.
     */
    @GET("customized/api/v2/new-home-page/simple/tab-detail")
    fun getTabPageContentCompress(@QueryMap params: Map<String, String>): Flow<NewHomePageTabResult>

    @GET("customized/api/v2/browse/all-album-categories")
    fun getAlbumCategories(@QueryMap params: Map<String, String>): Flow<Categories>

    /**
     * A leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL. The same holds for the other two slash-prefixed paths in this
     * interface.
     */
    @GET("/customized/api/v2/xxm/new-category/list")
    fun getXxmCategoryList(@QueryMap params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>>

    @GET("/customized/api/v2/xxm/new-category/albums")
    fun getXxmCategoryAlbumList(@QueryMap params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>>

    @GET("customized/api/v2/ranks/get-batch")
    fun getRankContentList(@QueryMap params: Map<String, String>): Flow<SmartApiItemResult<ShortCustomizeRank>>

    @GET("customized/api/v2/scene-card/query")
    fun getSceneCardList(@QueryMap params: Map<String, String>): Flow<SceneCardModule>

    @GET("/customized/api/v2/browse/album-hot-words")
    fun getCategoryTagList(@QueryMap params: Map<String, String>): Flow<List<AlbumHotWord>>

    @GET("customized/api/v2/top-page/get-tab-content")
    fun getVipCategoryContent(@QueryMap params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>>

    /**
     * Returns the bare tab list, unlike the SmartApiItemResult wrappers used by the column,
     * category and rank calls.
     */
    @GET("customized/api/v2/new-home-page/tabs")
    fun getHomeTabList(@QueryMap params: Map<String, String>): Flow<List<HomeTab>>
}
