package com.ximalaya.ting.android.car.sdk.utils

import android.net.Uri
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.fromAssistant
import com.ximalaya.ting.android.car.sdk.request.scripts.mediaKind
import com.ximalaya.ting.android.car.sdk.request.scripts.playSource
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The media ids the browse tree and play-from-media-id pass around: built, read back, compared. */
@RunWith(RobolectricTestRunner::class)
class MediaIdUtilsTest {

    @Test
    fun trackIdIsBuiltParsedAndComparedByKindFields() {
        val id = Uri.parse(MediaIdBuilder.createTrackId(7L, 42L, "", true))
        assertEquals("track", id.mediaKind)
        assertEquals("7", id.trackId)
        assertEquals("42", id.albumId)
        assertNull(id.playSource) // a blank play source is left out
        assertTrue(id.fromAssistant())

        // Same track and album: equal, whatever else differs.
        assertTrue(MediaIdUtils.equals(id, Uri.parse(MediaIdBuilder.createTrackId(7L, 42L, "search", null))))
        // Same track id in another album: not the same item.
        assertFalse(MediaIdUtils.equals(id, Uri.parse(MediaIdBuilder.createTrackId(7L, 43L, null, null))))
        // An album with the same album id is another kind.
        assertFalse(MediaIdUtils.equals(id, Uri.parse(MediaIdBuilder.createAlbumId(42L, null, null))))
        assertFalse(MediaIdUtils.equals(null as Uri?, null))
    }
}
