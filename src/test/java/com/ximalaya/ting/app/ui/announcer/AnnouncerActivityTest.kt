package com.ximalaya.ting.app.ui.announcer

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnnouncer
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.common.utils.ext.navigate
import android.support.v4.media.MediaBrowserCompat.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An announcer's albums as a rank item opens them (its route with the announcer's name and media
 * id), on the real App with the SDK connected to its media service: the announcer node's albums
 * fill the grid under "<name>的专辑".
 */
@RunWith(RobolectricTestRunner::class)
class AnnouncerActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun anAnnouncersAlbumsFillTheGridUnderItsName() = withSdkService(app) {
        var title: CharSequence? = null
        val shown = openList(app, R.id.rv_album_list, { title = (it as AnnouncerActivity).mTitleBarBinding?.tvTitle?.text }) {
            app.navigate("/activity/AnnouncerActivity") {
                withString("announcer_name", "夜读主播")
                withString("announcer_id", SmartApiAnnouncer.getMediaId(501))
            }
        }
        assertEquals("夜读主播的专辑", title)
        assertEquals(listOf("三国故事", "晚安童话"), shown.items.map { (it as MediaItem).description.title.toString() })
    }
}
