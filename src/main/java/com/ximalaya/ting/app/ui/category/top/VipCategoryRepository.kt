/*
 * Fetches paged album content for a category by passing the query map straight to the bridge
 * service.
 */
package com.ximalaya.ting.app.ui.category.top

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class VipCategoryRepository @Inject constructor() : BaseRepository() {

    @Inject
    lateinit var service: IotBridgeService

    /**
     * The returned flow comes directly from the service, so errors and emissions pass through
     * unchanged.
     */
    fun getCategoryContent(params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>> {
        return service.getVipCategoryContent(params)
    }

}
