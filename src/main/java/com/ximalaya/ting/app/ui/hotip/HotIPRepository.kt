/*
 * Supplies hot IP album lists by passing the request parameters straight to the injected bridge
 * service and returning its Flow.
 */
package com.ximalaya.ting.app.ui.hotip

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class HotIPRepository @Inject constructor() : BaseRepository() {

    /**
     * Field-injected; reading it before injection throws.
     */
    @Inject
    lateinit var service: IotBridgeService

    fun getIPAlbumList(params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>> = service.getHotIPAlbumList(params)
}
