package com.ximalaya.ting.app.ui.mysubscription.view

import com.ximalaya.ting.android.car.sdk.awaitOnMain
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.signInThroughUserService
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.UserService
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

/**
 * Subscriptions as the Mine tab opens them (its route), on the real App with the SDK connected to
 * its media service: albums subscribed through UserService (as the album page does) fill the
 * "subscribe" node's list, the latest first.
 */
@RunWith(RobolectricTestRunner::class)
class MySubscriptionActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun subscribed(server: StandInServer, vararg albums: Long) {
        signInThroughUserService(server)
        albums.forEach { awaitOnMain { UserService.instance.setSubscribe(MediaIdBuilder.createAlbumId(it, null, null), true).first() } }
    }

    private fun openSubscriptions() =
        openList(app, R.id.rv_my_subscription) { app.navigate("/activity/MySubscriptionActivity") }

    @Test
    fun subscriptionsListTheSubscribedAlbumsLatestFirst() = withSdkService(app) { server ->
        subscribed(server, 1002, 1003)
        assertEquals(listOf("1003", "1002"), openSubscriptions().mediaIds.map { it.albumId })
    }
}
