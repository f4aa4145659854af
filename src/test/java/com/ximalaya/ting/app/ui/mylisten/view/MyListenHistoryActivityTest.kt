package com.ximalaya.ting.app.ui.mylisten.view

import android.support.v4.media.MediaBrowserCompat.MediaItem
import app.playback.ProductType
import com.ximalaya.ting.android.car.sdk.SDKContextLite
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.signInThroughUserService
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.base.widget.NetErrorView
import com.ximalaya.ting.base.widget.NoDataView
import com.ximalaya.ting.common.utils.ext.navigate
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The listen history as the Mine tab opens it (its route), on the real App with the SDK connected
 * to its media service and the stand-in server: the "recent" node of the signed-in user's play
 * history fills the list, newest first, each row with its album and played position; an empty
 * history shows the no-data view, and a signed-out user, whom the service refuses the node, the
 * network error view.
 */
@RunWith(RobolectricTestRunner::class)
class MyListenHistoryActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openHistory() = openList(app, R.id.rv_listen_history) { app.navigate("/activity/MyListenHistoryActivity") }

    /** The user listened to these tracks elsewhere: the SDK's play-record upload, the last one newest. */
    private fun listened(vararg trackIds: Long) {
        val token = SDKContextLite.getInstance(app).requestManager.token!!.accessToken
        val records = trackIds.joinToString(",", "[", "]") { """{"track_id":$it,"played_secs":30,"started_at":0,"ended_at":0,"duration":60}""" }
        OkHttpClient().newCall(Request.Builder().url(ProductType.PRODUCT.url + "customized/api/v2/play-records?access_token=$token")
            .post(FormBody.Builder().add("track_records", records).build()).build()).execute().close()
    }

    @Test
    fun historyListsTheSignedInUsersTracksNewestFirst() = withSdkService(app) { server ->
        signInThroughUserService(server)
        listened(100101, 100203)
        val shown = openHistory()
        assertEquals(listOf("100203", "100101"), shown.mediaIds.map { it.trackId })
        // a row names its record's album and how far it was played
        val extras = (shown.items.first() as MediaItem).description.extras!!
        assertEquals("晚安童话" to 30_000L, extras.getParcelable<MediaItem>("album")?.description?.title.toString() to extras.getLong("position"))
    }

    @Test
    fun anEmptyHistoryShowsNoDataAndASignedOutUserTheNetworkError() = withSdkService(app) { server ->
        val signedOut = openHistory()
        signInThroughUserService(server)
        val empty = openHistory()
        assertEquals(NetErrorView::class.java, signedOut.cover)
        assertEquals(NoDataView::class.java to 0, empty.cover to empty.items.size)
    }
}
