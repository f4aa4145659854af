/*
 * Data source for the radio screens. Each method forwards to the injected IMediaService and
 * returns its Flow of PagingResponse unchanged.
 */
package com.ximalaya.ting.app.ui.main.radio

import com.ximalaya.ting.base.mvvm.model.BaseRepository
import com.ximalaya.ting.sdk.model.PagingResponse
import com.ximalaya.ting.sdk.service.IMediaService
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class RadioRepository @Inject constructor() : BaseRepository() {
    /**
     * Filled by field injection after construction. Calling any fetch before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mMediaService: IMediaService

    suspend fun fetchRecentRadioList(): Flow<PagingResponse> {
        return mMediaService.fetchRecentRadioList()
    }

    /**
     * categoryId is passed through as given, with no check.
     */
    suspend fun fetchRadioList(categoryId: String): Flow<PagingResponse> {
        return mMediaService.fetchRadioList(categoryId)
    }

    suspend fun fetchRadioCategories(): Flow<PagingResponse> {
        return mMediaService.fetchRadioCategories()
    }

    /**
     * areaCode is forwarded unchanged to the service.
     */
    suspend fun fetchLocalRadioList(areaCode: String): Flow<PagingResponse> {
        return mMediaService.fetchLocalRadioList(areaCode)
    }
}
