/*
 * Supplies home tab data by passing request parameters to an injected bridge service and returning
 * its flow unchanged.
 */
package com.ximalaya.ting.app.ui.main

import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.app.ui.main.model.HomeTab
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import com.ximalaya.ting.sdk.service.IUserService
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class MainRepository @Inject constructor() : BaseRepository() {

    @Inject
    lateinit var mBridgeService: IotBridgeService

    @Inject
    lateinit var mUserService: IUserService

    /**
     * The lateinit service must be injected before this call, or the access throws.
     */
    fun getHomeTabList(params: Map<String, String>): Flow<List<HomeTab>> = mBridgeService.getHomeTabList(params)

}
