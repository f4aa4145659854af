package com.ximalaya.ting.app.ui.album.view

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.common.utils.ext.navigate
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The album page as a list opens it (its route with the album's media id), on the real App with the
 * SDK connected to its media service: its track rows, bound through the app's data-binding mapper,
 * show the album's tracks in order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class AlbumDetailActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theTrackRowsShowTheTracksTitles() = withSdkService(app) {
        // a device has been up longer than the 5 s the page holds a list back after the last one
        // (the clock here starts near 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val screen = startByRoute(app) {
            app.navigate("/album/detail") { withString("album_media_id", MediaIdBuilder.createAlbumId(1001, null, null)) }
        }
        try {
            val list = screen.get().findViewById<RecyclerView>(R.id.rv_album_detail)
            fun titles() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
            // the page asks for its tracks once it has been shown half a second
            waitOnMain("the track rows") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); titles().isNotEmpty() }
            val shown = titles()
            assertTrue(shown.size >= 2)
            assertEquals((1..shown.size).map { "三国故事 第${it}集" }, shown)
        } finally {
            screen.pause().stop().destroy()
        }
    }
}
