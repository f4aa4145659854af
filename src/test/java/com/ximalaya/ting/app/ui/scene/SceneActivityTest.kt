package com.ximalaya.ting.app.ui.scene

import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.common.model.module.SceneCardModuleSceneElement
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.base.global.GlobalVariable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A scene as its link opens it (msg_type scene through UriRouter, React Native off), on the real
 * App with the requests on the stand-in: the scene card's albums fill the grid.
 */
@RunWith(RobolectricTestRunner::class)
class SceneActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aSceneLinkListsTheScenesAlbums() = withSdkService(app) {
        GlobalVariable.useReactNative = false
        try {
            val shown = openList(app, R.id.rv_album_list) {
                UriRouter.route("tingcar://open?msg_type=scene&scene_title=开车必听&scene_id=4001&scene_namespace=stand-in")
            }
            assertEquals(listOf("三国故事", "轻音乐精选", "晚安童话"), shown.items.map { (it as SceneCardModuleSceneElement).album?.title })
        } finally {
            GlobalVariable.useReactNative = true
        }
    }
}
