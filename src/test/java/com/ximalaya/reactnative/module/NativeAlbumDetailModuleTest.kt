package com.ximalaya.reactnative.module

import android.app.Activity
import com.facebook.react.bridge.ReadableMap
import com.ximalaya.reactnative.JsPromise
import com.ximalaya.reactnative.businessReactContext
import com.ximalaya.reactnative.spec.NativeAlbumDetailSpec
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.reactnative.util.AlbumDetailManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * JS's NativeAlbumDetail, from the registered business packages, on the real App with the SDK
 * connected to the stand-in server: init with an album id and loadList bring the album's detail and
 * its first page of tracks, and JS hears the page and the list's order.
 */
@RunWith(RobolectricTestRunner::class)
class NativeAlbumDetailModuleTest {

    @Test
    fun jsGetsTheAlbumsFirstPageAndItsOrder() = withSdkService(RuntimeEnvironment.getApplication()) {
        // JS hears events while its screen is resumed
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val context = businessReactContext(screen.get())
        val album = context.getNativeModule("NativeAlbumDetail") as NativeAlbumDetailSpec
        fun events(name: String) = context.jsCalls.filter { it.args[0] == name }.map { (it.args[1] as ReadableMap).toHashMap() }
        try {
            val init = JsPromise().also { album.init("1001", false, it.promise) }
            waitOnMain("init") { init.settled == true }
            album.loadList()
            waitOnMain("the first page") { events("onAlbumDataChanged").any { "items" in it } }
            waitOnMain("the album's order") { events("onTrackListOrderChanged").isNotEmpty() }

            val page = events("onAlbumDataChanged").last { "items" in it }
            // 12 tracks fit in one page of 20
            assertEquals((1..12).map { "三国故事 第${it}集" }, (page["items"] as List<*>).map { (it as Map<*, *>)["title"] })
            assertEquals("1", ((page["items"] as List<*>).first() as Map<*, *>)["playIndex"])
            assertEquals(listOf(false, false, 1, 12), listOf(page["hasPrevious"], page["hasNext"], page["totalPage"], page["totalCount"]))
            // the detail: the album, whose records are not kept newest first, listed ascending
            assertEquals("三国故事", AlbumDetailManager.album.value?.description?.title.toString())
            assertEquals(listOf(mapOf("isInOrder" to false)), events("onTrackListOrderChanged"))
        } finally {
            album.release()
            waitOnMain("released") { AlbumDetailManager.getAlbumMediaId() == null }
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun aSecondAlbumPageOverTheFirstGetsItsTracks() = withSdkService(RuntimeEnvironment.getApplication()) {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val context = businessReactContext(screen.get())
        val album = context.getNativeModule("NativeAlbumDetail") as NativeAlbumDetailSpec
        try {
            // album 1002's page is open (not released) when album 1001's page starts
            for (id in listOf("1002", "1001")) JsPromise().also { album.init(id, false, it.promise); waitOnMain("init $id") { it.settled == true } }
            album.loadList()
            waitOnMain("1001's first page") { context.jsCalls.any { it.args[0] == "onAlbumDataChanged" && "items" in (it.args[1] as ReadableMap).toHashMap() } }
        } finally {
            album.release()
            waitOnMain("released") { AlbumDetailManager.getAlbumMediaId() == null }
            screen.pause().stop().destroy()
        }
    }
}
