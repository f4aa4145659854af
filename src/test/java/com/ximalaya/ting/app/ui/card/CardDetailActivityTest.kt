package com.ximalaya.ting.app.ui.card

import android.support.v4.media.MediaBrowserCompat.MediaItem
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.base.global.GlobalVariable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A card as its link opens it (msg_type card through UriRouter, React Native off), on the real App
 * with the SDK connected to its service: the card's albums fill the grid under the card's title.
 */
@RunWith(RobolectricTestRunner::class)
class CardDetailActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aCardLinkListsTheCardsAlbums() = withSdkService(app) {
        GlobalVariable.useReactNative = false
        try {
            var title: CharSequence? = null
            val shown = openList(app, R.id.rv_album_list, { title = (it as CardDetailActivity).mTitleBarBinding?.tvTitle?.text }) {
                UriRouter.route("tingcar://open?msg_type=card&title=开车必听&cardid=4001&cardSegmentId=4101")
            }
            assertEquals("开车必听", title)
            assertEquals(listOf("三国故事", "轻音乐精选", "晚安童话"), shown.items.map { (it as MediaItem).description.title.toString() })
        } finally {
            GlobalVariable.useReactNative = true
        }
    }
}
