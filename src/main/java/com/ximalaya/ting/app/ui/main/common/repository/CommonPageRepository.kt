/*
 * Hands each request's parameter map to the injected IotBridgeService and returns its flows
 * unchanged, with no caching, mapping or error handling of its own. The service arrives by field
 * injection after construction, so calling any method before injection makes the lateinit access
 * throw.
 */
package com.ximalaya.ting.app.ui.main.common.repository

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.app.ui.main.common.model.NewHomePageTabResult
import com.ximalaya.ting.app.ui.main.common.model.module.RecommendAlbumV2
import com.ximalaya.ting.base.mvvm.model.BaseRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class CommonPageRepository @Inject constructor() : BaseRepository(){

    @Inject
    lateinit var mBridgeService : IotBridgeService

    fun getPageContent(params : Map<String,String>) : Flow<NewHomePageTabResult>{
        return mBridgeService.getTabPageContentCompress(params)
    }

    /**
     * 获取VIP页内容
     */
    fun getVipCategoryContent(params: Map<String, String>) : Flow<SmartApiItemResult<SmartApiAlbum>> {
        return mBridgeService.getVipCategoryContent(params)
    }

    /**
     * The two Xxm category calls differ only in which service method they reach; both emit
     * SmartApiAlbum item results.
     */
    fun getXxmCategoryList(params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>> = mBridgeService.getXxmCategoryList(params)

    fun getXxmCategoryAlbumList(params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>> = mBridgeService.getXxmCategoryAlbumList(params)

    /**
     * Only type 1 reaches the top-level refresh; every other value, including 0 and negatives,
     * reaches the child-module refresh.
     */
    fun getGuessLikeRefresh(type: Int, params: Map<String,String>): Flow<List<RecommendAlbumV2>> {
        return when(type) {
            1 -> {
                // 刷新猜你喜欢
                mBridgeService.getGuessLikeRefresh(params)
            }
            else -> {
                // 刷新猜你喜欢子模块
                mBridgeService.getChildGuessLikeRefresh(params)
            }
        }
    }

}
