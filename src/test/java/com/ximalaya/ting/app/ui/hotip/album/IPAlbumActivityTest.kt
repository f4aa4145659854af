package com.ximalaya.ting.app.ui.hotip.album

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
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
 * A hot IP's albums as its link opens them (msg_type hot_ip_album through UriRouter, React Native
 * off), on the real App with the SDK's requests on the stand-in: the IP's albums fill the grid
 * under the link's title.
 */
@RunWith(RobolectricTestRunner::class)
class IPAlbumActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aHotIpLinkListsTheIpsAlbums() = withSdkService(app) {
        GlobalVariable.useReactNative = false
        try {
            var title: CharSequence? = null
            val shown = openList(app, R.id.rv_album_list, { title = (it as IPAlbumActivity).mTitleBarBinding?.tvTitle?.text }) {
                UriRouter.route("tingcar://open?msg_type=hot_ip_album&title=睡前故事&id=7001")
            }
            assertEquals("睡前故事", title)
            assertEquals(listOf("晚安童话"), shown.items.map { (it as SmartApiAlbum).title })
        } finally {
            GlobalVariable.useReactNative = true
        }
    }
}
