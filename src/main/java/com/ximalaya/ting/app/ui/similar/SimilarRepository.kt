/*
 * Passes parameter maps straight to the injected IotBridgeService and returns its flows unchanged.
 * The service is field-injected after construction, so calling either method before injection
 * throws UninitializedPropertyAccessException.
 */
package com.ximalaya.ting.app.ui.similar

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRecommendInfo
import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.app.ui.main.common.model.module.RecommendAlbumV2
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SimilarRepository @Inject constructor(): BaseRepository() {
    @Inject
    lateinit var service: IotBridgeService

    /**
     * 通过传入的条件获取相似专辑列表
     *
     */
    fun getSimilarAlbumList(params: Map<String, String>): Flow<List<SmartApiRecommendInfo>> {
        // No mapping or error handling happens here; callers get the service's flow as it is.
        return service.getSimilarAlbumList(params)
    }

    /**
     * 获取猜你喜欢的专辑列表
     *
     */
    fun getGuessLikeList(params: Map<String, String>): Flow<List<RecommendAlbumV2>> {
        // Guess-you-like data comes from the service's refresh call.
        return service.getGuessLikeRefresh(params)
    }
}
