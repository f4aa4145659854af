/*
 * Fetches a rank's content list through the field-injected IotBridgeService, passing the params
 * map unchanged and returning the service's Flow. Injection must set mBridgeService before any
 * call.
 */
package com.ximalaya.ting.app.ui.rank.group

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.app.ui.rank.group.model.ShortCustomizeRank
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class RankGroupRepository @Inject constructor() : BaseRepository() {

    @Inject
    lateinit var mBridgeService: IotBridgeService


    fun getRankContentList(params: Map<String, String>): Flow<SmartApiItemResult<ShortCustomizeRank>> {
        return mBridgeService.getRankContentList(params)
    }
}
