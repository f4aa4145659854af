package com.ximalaya.ting.android.car.sdk

import com.ximalaya.ting.sdk.service.UserService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The SDK's content client (app.playback.ApiClient) as the app's calls reach it: its requests are
 * signed ("sig", which the stand-in checks with the app secret), and a token the server no longer
 * knows is refreshed and the request sent again with the new one.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun expiredTokenIsRefreshedAndTheSignedRequestRetried() = withSdkService(app) { server ->
        signInThroughUserService(server)
        val account = SDKContextLite.getInstance(app).requestManager
        val before = account.token!!.accessToken
        server.expireAccessTokens()
        val signed = server.signedCalls()
        val coupons = awaitOnMain { UserService.instance.getValidCoupons(1, 20) }!!
        assertEquals(listOf(7001), coupons.items!!.map { it.id })
        assertNotEquals(before, account.token!!.accessToken)
        // the refused call, the refresh and the retry
        assertTrue(server.signedCalls() >= signed + 3)
    }
}
