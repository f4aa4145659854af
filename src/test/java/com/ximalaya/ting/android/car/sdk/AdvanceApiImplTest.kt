package com.ximalaya.ting.android.car.sdk

import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.sdk.service.MediaService
import com.ximalaya.ting.sdk.service.UserService
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The advance API's bodies as the app's services reach them through the media service. */
@RunWith(RobolectricTestRunner::class)
class AdvanceApiImplTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun updatedCountOf(mediaId: String) = awaitOnMain { MediaService.fetchSubscribedAlbums(1, 20).first() }
        .items!!.single { it.mediaId == mediaId }.description.extras!!.getInt("updated_tracks_count", -1)

    @Test
    fun resetUpdatedTrackCountClearsTheSubscribedAlbumsNewTracks() = withSdkService(app) { server ->
        signInThroughUserService(server)
        val album = MediaIdBuilder.createAlbumId(1001L, null, null)
        assertEquals(0, awaitOnMain { UserService.instance.setSubscribe(album, true).first() }.first)
        val mediaId = awaitOnMain { MediaService.fetchSubscribedAlbums(1, 20).first() }.items!!.first().mediaId!!
        assertEquals(2, updatedCountOf(mediaId))
        assertTrue(awaitOnMain { UserService.instance.resetUpdatedTrackCount(mediaId) }!!)
        assertEquals(0, updatedCountOf(mediaId))
    }
}
