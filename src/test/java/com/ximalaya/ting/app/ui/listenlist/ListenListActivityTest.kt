package com.ximalaya.ting.app.ui.listenlist

import android.support.v4.media.MediaBrowserCompat.MediaItem
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.common.utils.ext.navigate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A listen list (a column) as a column link opens it (UriRouter's route with its title, column and
 * content type), on the real App with the SDK connected: the column's albums fill the grid.
 */
@RunWith(RobolectricTestRunner::class)
class ListenListActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun anAlbumColumnListsItsAlbums() = withSdkService(app) {
        val shown = openList(app, R.id.rv_album_list) {
            app.navigate("/activity/ListenListActivity") {
                withString("page_title", "通勤路上")
                withString("column_id", "6001")
                withString("content_type", "ALBUM")
            }
        }
        assertEquals(listOf("三国故事", "轻音乐精选"), shown.items.map { (it as MediaItem).description.title.toString() })
    }
}
