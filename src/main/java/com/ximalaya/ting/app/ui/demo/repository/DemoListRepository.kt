/*
 * Supplies demo data two ways: a Flow of album categories from the injected bridge service, and a
 * locally built placeholder list. The service is field-injected, so calls must follow injection.
 */
package com.ximalaya.ting.app.ui.demo.repository

import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.app.ui.demo.model.DemoItem
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import com.ximalaya.ting.common.repository.modle.Categories
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DemoListRepository @Inject constructor(
) : BaseRepository() {

    @Inject
    lateinit var mBridgeService: IotBridgeService

    fun getHomeBanner(): Flow<Categories> =
        mBridgeService.getAlbumCategories(mutableMapOf("1" to "se"))

    fun getMediaItemList(): List<DemoItem> =
        mutableListOf<DemoItem>().apply {
            // Yields ten items, indices 0 to 9, each title prefixed by its index, all sharing one
            // cover.
            for (i in 0 until 10) {
                add(DemoItem("${i}标题", "https://seopic.699pic.com/photo/50046/5562.jpg_wh1200.jpg"))
            }
        }
}
