/*
 * Passes category tag queries to the injected bridge service and returns its flow unchanged.
 */
package com.ximalaya.ting.app.ui.category.single

import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SingleCategoryRepository @Inject constructor() : BaseRepository() {

    /**
     * This field is injected after construction, so it must be set before getCategoryTagList runs.
     */
    @Inject
    lateinit var service: IotBridgeService

    fun getCategoryTagList(params: Map<String, String>): Flow<List<AlbumHotWord>> {
        return service.getCategoryTagList(params)
    }

}
