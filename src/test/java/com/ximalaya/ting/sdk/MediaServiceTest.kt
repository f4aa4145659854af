package com.ximalaya.ting.sdk

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.Config
import com.ximalaya.ting.android.car.sdk.SDKContextLite
import com.ximalaya.ting.android.car.sdk.XmMediaBrowserService
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.startStandInApi
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.sdk.service.MediaService
import com.ximalaya.ting.sdk.service.PlayerService
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The media service as the app reaches it: CarSDK connects its MediaBrowserCompat to
 * car.sdk.XmMediaBrowserService, MediaService subscribes to media ids and sends custom actions, and
 * the stand-in server answers. The harness does the host's part of binding (the service built by
 * Robolectric, its binder handed to bindService). Credential.checkCredential (native, in
 * SdkContext.init) stays in force: these tests begin behind it, setting from here what init sets
 * once the check has passed (the config on SDKContextLite, the initialized flag, analytics and the
 * session callback, configured), so the root's init returns at once.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = Application::class)
class MediaServiceTest {

    companion object {
        // CarSDK is one per process and connects once; so do the service and the server.
        private var server: StandInServer? = null
    }

    /** Runs block off the main thread while the main looper delivers the browser's callbacks. */
    private fun <T> await(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        val end = System.currentTimeMillis() + 15_000
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
            check(System.currentTimeMillis() < end) { "no answer" }
        }
        return runBlocking { job.await() }
    }

    @Before
    fun connect() {
        if (server != null) return
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        server = startStandInApi()
        val service = Robolectric.buildService(XmMediaBrowserService::class.java).create().get()
        val sdkContext = await { service.session!!.connectionDeferred.await() }
        // what SdkContext.init does after the licence check, on the same thread
        await {
            withContext(SecondaryDispatcher.handler.asCoroutineDispatcher()) {
                SDKContextLite.getInstance(app).applyConfig(Config("app-key", "app-secret", "pack", "http://127.0.0.1/callback", "device-1", ""))
                sdkContext.isFullyInitialized = true
                sdkContext.initAnalytics(app)
                sdkContext.configured = true
            }
        }
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, XmMediaBrowserService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        // CarSDK is a process-wide singleton: a screen test run earlier in this JVM may have connected it already
        CarSDK::class.java.getDeclaredField("mInitialized").apply { isAccessible = true }.setBoolean(CarSDK.instance, false)
        CarSDK.instance.initialize(app, "device-1")
        await { CarSDK.instance.getSdkStateFlow().first { it } }
    }

    @Test
    fun anAlbumsTracksComePageByPage() {
        val album = MediaIdBuilder.createAlbumId(1001L, null, null)
        val first = await { MediaService.fetchMasterCategoryList(album, 1, 5).first() }
        val last = await { MediaService.fetchMasterCategoryList(album, 3, 5).first() }
        assertEquals(12, first.totalCount)
        assertEquals(5, first.items!!.size)
        // 12 tracks in pages of 5: the third page holds the last two
        assertEquals(2, last.items!!.size)
        assertTrue(first.items!!.all { it.isPlayable })
    }

    @Test
    fun categoriesListTheServersCategories() {
        val page = await { MediaService.fetchMasterCategoryList("categories", 1, 20).first() }
        assertEquals(3, page.items!!.size)
        assertTrue(page.items!!.all { it.isBrowsable })
    }

    @Test
    fun hotWordsComeAsAStringList() {
        val (code, words) = await { PlayerService.instance.getSearchHotWords().first() }
        assertEquals(0, code)
        assertTrue(words!!.isNotEmpty())
    }

    @Test
    fun searchFindsTheAlbumByItsTitle() {
        val answer = await { PlayerService.instance.normalSearch("三国", "vnd.android.cursor.item/album", 1, 10).first() }
        val found = answer!!.getParcelableArrayList<MediaBrowserCompat.MediaItem>("xm_data")!!
        assertEquals(listOf("1001"), found.map { Uri.parse(it.mediaId).albumId })
    }

    @Test
    fun anItemAndTheRadioCategoriesLoadByTheirIds() {
        val album = await { PlayerService.instance.getItem(MediaIdBuilder.createAlbumId(1002L, null, null)).first() }
        assertEquals("晚安童话", album!!.description.title.toString())
        val radios = await { MediaService.fetchRadioCategories().first() }
        assertEquals(2, radios.items!!.size)
    }
}
