/*
 * Wraps each user-account call on the injected IUserService in a cold Flow that emits one result,
 * possibly null, and then completes; nothing runs until a collector subscribes. Direct service
 * calls run on Dispatchers.IO. The three album lists instead go through mediaBrowserSubscribe with
 * a path and a paging Bundle, and they run on Dispatchers.Main.
 */
package com.ximalaya.ting.app.ui.main.mine.repository

import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.request.bean.Coupon
import com.ximalaya.ting.android.car.sdk.request.bean.VipEquityInfos
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import com.ximalaya.ting.sdk.model.CouponResponse
import com.ximalaya.ting.sdk.model.PagingResponse
import com.ximalaya.ting.sdk.service.IUserService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserRepository @Inject constructor() : BaseRepository() {
    /**
     * Field-injected after construction, so collecting any flow before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mUserService: IUserService

    fun resetUpdatedTrackCount(mediaId: String): Flow<Boolean?> =
        flow {
            val result = mUserService.resetUpdatedTrackCount(mediaId)
            emit(result)
        }.flowOn(Dispatchers.IO)

    fun fetchListenHistoryOfAlbum(page: Int, pageSize: Int): Flow<PagingResponse?> =
        flow {
            // Page and page size go under the media-browse extras keys. Only this listen-history
            // request also sets content_type.
            val bundle = Bundle().apply {
                putInt("android.media.browse.extra.PAGE", page)
                putInt("android.media.browse.extra.PAGE_SIZE", pageSize)
                putString("content_type", "vnd.android.cursor.item/audio")
            }
            val result = mUserService.mediaBrowserSubscribe("/recent", bundle)
            emit(result)
        }.flowOn(Dispatchers.Main)

    fun fetchVipEquityInfos(orientation: Int, theme: String): Flow<VipEquityInfos?> =
        flow {
            val result = mUserService.getVipEquityInfos(orientation, theme)
            emit(result)
        }.flowOn(Dispatchers.IO)

    fun fetchPurchasedAlbums(page: Int, pageSize: Int): Flow<PagingResponse?> =
        flow {
            val bundle = Bundle().apply {
                putInt("android.media.browse.extra.PAGE", page)
                putInt("android.media.browse.extra.PAGE_SIZE", pageSize)
            }
            // Apart from the path, this builds the same paging Bundle as the subscribed-albums
            // request, without content_type.
            val result = mUserService.mediaBrowserSubscribe("/bought", bundle)
            emit(result)
        }.flowOn(Dispatchers.Main)

    fun fetchSubscribedAlbums(page: Int, pageSize: Int): Flow<PagingResponse?> =
        flow {
            val bundle = Bundle().apply {
                putInt("android.media.browse.extra.PAGE", page)
                putInt("android.media.browse.extra.PAGE_SIZE", pageSize)
            }
            val result = mUserService.mediaBrowserSubscribe("/subscribe", bundle)
            emit(result)
        }.flowOn(Dispatchers.Main)

    fun fetchCoupons(page:Int, pageSize:Int): Flow<CouponResponse<Coupon>?> =
        flow {
            // Page and pageSize are passed straight to the service here rather than packed into a
            // Bundle.
            val result = mUserService.getValidCoupons(page, pageSize)
            emit(result)
        }.flowOn(Dispatchers.IO)
}
