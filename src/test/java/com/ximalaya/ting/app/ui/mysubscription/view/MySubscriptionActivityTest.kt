package com.ximalaya.ting.app.ui.mysubscription.view

import android.os.Looper
import com.ximalaya.ting.android.car.sdk.awaitOnMain
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.signInThroughUserService
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.common.observable.AlbumStateObservable
import com.ximalaya.ting.app.ui.listShown
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.UserService
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * Subscriptions as the Mine tab opens them (its route), on the real App with the SDK connected to
 * its media service: albums subscribed through UserService (as the album page does) fill the
 * "subscribe" node's list, the latest first; an album unsubscribed meanwhile (the SDK's
 * subscribe_changed event, which the home screen hands to AlbumStateObservable) leaves the list and
 * comes back to its place when subscribed again.
 */
@RunWith(RobolectricTestRunner::class)
class MySubscriptionActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun subscribed(server: StandInServer, vararg albums: Long) {
        signInThroughUserService(server)
        albums.forEach { awaitOnMain { UserService.instance.setSubscribe(MediaIdBuilder.createAlbumId(it, null, null), true).first() } }
    }

    private fun openSubscriptions(then: (android.app.Activity) -> Unit = {}) =
        openList(app, R.id.rv_my_subscription, then) { app.navigate("/activity/MySubscriptionActivity") }

    @Test
    fun subscriptionsListTheSubscribedAlbumsLatestFirst() = withSdkService(app) { server ->
        subscribed(server, 1002, 1003)
        assertEquals(listOf("1003", "1002"), openSubscriptions().mediaIds.map { it.albumId })
    }

    @Test
    fun anAlbumUnsubscribedLeavesTheListAndComesBackToItsPlace() = withSdkService(app) { server ->
        subscribed(server, 1001, 1002, 1003)
        var unsubscribed = listOf<String?>()
        val resubscribed = openSubscriptions { screen ->
            val middle = listShown(screen, R.id.rv_my_subscription).mediaIds[1].toString()
            AlbumStateObservable.notifySubscribeStateChange(middle, false)
            shadowOf(Looper.getMainLooper()).idle()
            unsubscribed = listShown(screen, R.id.rv_my_subscription).mediaIds.map { it.albumId }
            AlbumStateObservable.notifySubscribeStateChange(middle, true)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("1003", "1001"), unsubscribed)
        assertEquals(listOf("1003", "1002", "1001"), resubscribed.mediaIds.map { it.albumId })
    }
}
