package com.ximalaya.ting.app.ui.similar

import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRecommendInfo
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
 * Similar albums as the album page's "find similar" opens them (the album's media id), on the real
 * App with the SDK connected: the server's similar albums fill the grid; an album with none shows
 * the guess-like albums in their place.
 */
@RunWith(RobolectricTestRunner::class)
class SimilarAlbumActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun similarTo(album: Long) = openList(app, R.id.rv_album_list) {
        app.navigate("/activity/SimilarAlbumActivity") {
            withString("similar_album_id", MediaIdBuilder.createAlbumId(album, null, null))
        }
    }.items.map { (it as SmartApiRecommendInfo).album?.title }

    @Test
    fun similarAlbumsOrGuessLikeWhenThereAreNone() = withSdkService(app) {
        assertEquals(listOf("历史课（付费）"), similarTo(1001))
        assertEquals(4, similarTo(1002).size)
    }
}
