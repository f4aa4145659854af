/*
 * Fetches a scene's card list by passing the given parameters straight to the injected service and
 * returning its Flow unchanged.
 */
package com.ximalaya.ting.app.ui.scene

import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.app.ui.main.common.model.module.SceneCardModule
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * 场景数据请求
 *
 */
class SceneRepository @Inject constructor() : BaseRepository() {

  /**
   * Field-injected and lateinit, so calling getSceneCardList before injection throws.
   */
  @Inject
  lateinit var service: IotBridgeService

  fun getSceneCardList(params: MutableMap<String, String>): Flow<SceneCardModule> {
    return service.getSceneCardList(params)
  }
}
