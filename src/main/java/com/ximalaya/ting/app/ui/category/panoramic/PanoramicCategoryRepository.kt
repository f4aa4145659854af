/*
 * Supplies category album pages by passing request parameters straight through to the injected
 * bridge service.
 */
package com.ximalaya.ting.app.ui.category.panoramic

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PanoramicCategoryRepository @Inject constructor() : BaseRepository() {

    /**
     * Field-injected after construction, so it cannot be used before injection has run.
     */
    @Inject
    lateinit var service: IotBridgeService

    fun getCategoryContent(params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>> {
        return service.getVipCategoryContent(params)
    }
}
