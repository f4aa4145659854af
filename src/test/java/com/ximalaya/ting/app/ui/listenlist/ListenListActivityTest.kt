package com.ximalaya.ting.app.ui.listenlist

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat.MediaItem
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.android.car.sdk.StandInHttps
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.namesLaidOut
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.PlayerService
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A listen list (a column) as a column link opens it (UriRouter's route with its title, column and
 * content type), on the real App with the SDK connected: the column's albums fill the grid with their
 * play counts, and a track column's tapped track plays in its album.
 */
@RunWith(RobolectricTestRunner::class)
class ListenListActivityTest {
    companion object {
        @JvmField @ClassRule val https = StandInHttps()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun anAlbumColumnListsItsAlbums() = withSdkService(app) {
        var playCounts = listOf<String>()
        val shown = openList(app, R.id.rv_album_list, { playCounts = namesLaidOut(it, R.id.rv_album_list, R.id.tv_album_play_count) }) {
            app.navigate("/activity/ListenListActivity") {
                withString("page_title", "通勤路上")
                withString("column_id", "6001")
                withString("content_type", "ALBUM")
            }
        }
        assertEquals(listOf("三国故事", "轻音乐精选"), shown.items.map { (it as MediaItem).description.title.toString() })
        // the answer's play_count (90000, 71000)
        assertEquals(listOf("9.0万", "7.1万"), playCounts)
    }

    @Test
    fun aTappedTrackOfATrackColumnPlaysInItsAlbum() = withSdkService(app, routeControls = true) {
        val player = PlayerService.instance
        val shown = openList(app, R.id.rv_album_list, { screen ->
            screen.findViewById<RecyclerView>(R.id.rv_album_list).getChildAt(1).performClick()
            // the track's media id names its album (the column's answer gives it as album_id)
            waitIdling("the tapped track plays") {
                Uri.parse(player.getCurrentMediaId()).let { it.trackId == "100302" && it.getQueryParameter("album_id") == "1003" } && player.isPlaying()
            }
            player.pause()
        }) {
            app.navigate("/activity/ListenListActivity") {
                withString("page_title", "轻松一刻")
                withString("column_id", "6002")
                withString("content_type", "TRACK")
            }
        }
        assertEquals(listOf("100301", "100302", "100201"), shown.mediaIds.map { it.trackId })
    }
}
