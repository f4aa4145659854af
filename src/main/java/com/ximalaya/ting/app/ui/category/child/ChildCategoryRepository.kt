/*
 * Returns category album lists by passing the query parameters straight to IotBridgeService and
 * returning its Flow unchanged.
 */
package com.ximalaya.ting.app.ui.category.child

import androidx.compose.runtime.internal.StabilityInferred

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.base.mvvm.model.BaseRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@JvmSuppressWildcards
@StabilityInferred(parameters = 0)
class ChildCategoryRepository @Inject constructor(

) : BaseRepository() {

    /**
     * Set by field injection, so calling the method before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var service: IotBridgeService

    fun getXxmCategoryAlbumList(params: Map<String, String>): Flow<SmartApiItemResult<SmartApiAlbum>> =
        service.getXxmCategoryAlbumList(params)
}
