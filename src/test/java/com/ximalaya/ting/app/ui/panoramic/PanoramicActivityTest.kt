package com.ximalaya.ting.app.ui.panoramic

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
 * The panoramic-sound list as the home module's "more" opens it (its title and column), on the real
 * App with the SDK connected to its media service: the column's albums, through the service's
 * albums_column node, fill the grid.
 */
@RunWith(RobolectricTestRunner::class)
class PanoramicActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun thePanoramicColumnListsItsAlbums() = withSdkService(app) {
        val shown = openList(app, R.id.rv_album_list) {
            app.navigate("/activity/PanoramicActivity") {
                withString("title", "星河全景声")
                withString("column_id", "6001")
            }
        }
        assertEquals(listOf("三国故事", "轻音乐精选"), shown.items.map { (it as MediaItem).description.title.toString() })
    }
}
