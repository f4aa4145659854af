package com.ximalaya.ting.app.ui.mypurchase.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.playback.ProductType
import com.google.gson.JsonParser
import com.ximalaya.ting.android.car.sdk.SDKContextLite
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.signInThroughUserService
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.playbar.PlayBarFragment
import com.ximalaya.ting.app.ui.namesLaidOut
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.common.utils.ext.navigate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Purchases as the Mine tab opens them (its route), on the real App with the SDK connected to its
 * media service: the "bought" node lists the album the signed-in user paid for, its name under its
 * cover (the order staged as the cashier does, and paid by the test's own call; the stand-in's
 * cashier answers unpaid), beside the play bar that the media screens' base puts in the left column.
 */
@RunWith(RobolectricTestRunner::class)
class MyPurchaseActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun purchasesListThePaidAlbum() = withSdkService(app) { server ->
        signInThroughUserService(server)
        val token = SDKContextLite.getInstance(app).requestManager.token!!.accessToken
        val order = OkHttpClient().newCall(Request.Builder().url(ProductType.PRODUCT.url + "api/v2/pay/order-staging?access_token=$token")
            .post("""{"staging_params":{"album_id":1004}}""".toRequestBody("application/json".toMediaType())).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["staging_id"].asString }
        server.markPaid(order)
        var names: List<String>? = null
        var playBar: Fragment? = null
        val shown = openList(app, R.id.rv_my_purchase, { screen ->
            names = namesLaidOut(screen, R.id.rv_my_purchase, R.id.tv_album_name)
            playBar = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fl_player_container)
        }) { app.navigate("/activity/MyPurchaseActivity") }
        assertEquals(listOf("1004"), shown.mediaIds.map { it.albumId })
        assertEquals(listOf("历史课（付费）"), names)
        assertTrue(playBar is PlayBarFragment)
    }
}
