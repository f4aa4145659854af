/*
 * Forwards a parameter map to the injected IotBridgeService's scene card list call and returns its
 * Flow of SceneCardModule unchanged.
 */
package com.ximalaya.ting.app.ui.panoramic

import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.app.ui.main.common.model.module.SceneCardModule
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PanoramicRepository @Inject constructor() : BaseRepository() {

    /**
     * Field-injected, so calling getPanoramicAlbumList before injection throws for an
     * uninitialized lateinit property.
     */
    @Inject
    lateinit var service: IotBridgeService

    fun getPanoramicAlbumList(
        params: Map<String, String>
    ): Flow<SceneCardModule> = service.getSceneCardList(params)
}
