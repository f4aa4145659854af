package com.ximalaya.ting.app.ui.mysubscription.view

import com.ximalaya.ting.android.car.sdk.awaitOnMain
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.signInThroughUserService
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.namesLaidOut
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.UserService
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The subscriptions page (Mine's list, its route), on the real App with the SDK connected to its
 * media service: an album the signed-in user subscribed to lies on the screen in the grid,
 * its name under its cover.
 */
@RunWith(RobolectricTestRunner::class)
class MySubscriptionActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun subscriptionsListTheSubscribedAlbum() = withSdkService(app) { server ->
        signInThroughUserService(server)
        awaitOnMain { UserService.instance.setSubscribe(MediaIdBuilder.createAlbumId(1002L, null, null), true).first() }
        var names: List<String>? = null
        val shown = openList(app, R.id.rv_my_subscription, { screen ->
            names = namesLaidOut(screen, R.id.rv_my_subscription, R.id.tv_album_name)
        }) { app.navigate("/activity/MySubscriptionActivity") }
        assertEquals(listOf("1002"), shown.mediaIds.map { it.albumId })
        assertEquals(listOf("晚安童话"), names)
    }
}
