package com.ximalaya.ting.app.ui.scene

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.common.model.module.SceneCardModuleSceneElement
import com.ximalaya.ting.app.ui.listShown
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.app.ui.touch
import com.ximalaya.ting.base.global.GlobalVariable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun aTrackAfterTheAlbumsOfASceneCanBeTapped(): Unit = withSdkService(app) {
        GlobalVariable.useReactNative = false
        try {
            openList(app, R.id.rv_album_list, then = { screen ->
                // the list takes its row type from its first element, so the track lays out as an album row without an album
                val album = listShown(screen, R.id.rv_album_list).items.first() as SceneCardModuleSceneElement
                val track = Gson().fromJson("""{"biz_type": "TRACK", "track": {"title": "第一回"}}""", SceneCardModuleSceneElement::class.java)
                (screen as SceneActivity).setupContent(listOf(album, track))
                shadowOf(Looper.getMainLooper()).idle()
                touch(screen.findViewById<RecyclerView>(R.id.rv_album_list).getChildAt(1))
            }) {
                UriRouter.route("tingcar://open?msg_type=scene&scene_title=开车必听&scene_id=4001&scene_namespace=stand-in")
            }
        } finally {
            GlobalVariable.useReactNative = true
        }
    }
}
