package com.ximalaya.ting.app.ui.album.viewmodel

import android.os.Looper
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.signInThroughUserService
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.album.view.AlbumDetailActivity
import com.ximalaya.ting.android.xmlogmanager.uploadlog.XmLogHelper
import com.ximalaya.ting.base.app.HiltBaseApplication_Application
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xlog.XlogTracer

/**
 * The album page's view model as the page makes it (the Hilt activity's own, with its injected SDK
 * services) on the SDK connected to the stand-in server: init with an album id, as the page's
 * fragment calls it, loads the album and its tracks once the page has been shown half a second.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltBaseApplication_Application::class)
class AlbumDetailViewModelTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    private fun onAlbum(albumId: Long, signedIn: Boolean, block: (AlbumDetailViewModel) -> Unit) =
        withSdkService(RuntimeEnvironment.getApplication()) { server ->
            if (signedIn) signInThroughUserService(server)
            val page = Robolectric.buildActivity(AlbumDetailActivity::class.java).setup()
            try {
                block(page.get().mViewModel.apply {
                    init(MediaIdBuilder.createAlbumId(albumId, null, null), false)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                })
            } finally {
                page.destroy()
                // the page's start set up the app's log manager in this test's files directory: it goes back unset
                XmLogHelper.InstanceHolder.instance.config = null
                XlogTracer.initialized.set(false)
            }
        }

    @Test
    fun theAlbumsTitleAndItsFirstPageOfTracksLoad() = onAlbum(1001, false) { model ->
        model.title.observeForever {}
        waitOnMain("the first page") { model.tracks.value != null && model.title.value != null }
        assertEquals("三国故事", model.title.value.toString())
        // 12 tracks fit in one page of 20
        assertEquals((1..12).map { "三国故事 第${it}集" }, model.tracks.value!!.map { it.description.title.toString() })
        assertEquals(12, model.totalTracksCount.value)
    }

    @Test
    fun aSignedInUserSubscribesToTheAlbum() = onAlbum(1003, true) { model ->
        model.isSubscribe.observeForever {}
        waitOnMain("the album") { model.isSubscribe.value == false }
        model.subscribe()
        waitOnMain("subscribed") { model.isSubscribe.value == true }
        assertEquals(R.string.common_subscribe_success, model.toast.value)
    }
}
