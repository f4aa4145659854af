/*
 * Builds AccountManager and ApiClient as the SDK does, over one OkHttpClient.Builder with
 * redirects off. The builder's interceptors are cleared between the two, so ApiClient starts from
 * a builder without any added so far. Both run against the server that startStandInApi returns.
 * One test shows a first content request succeeds with no login; the other runs QrLoginPollTask
 * before and after the server confirms the scan, then checks the login.
 */
package app.playback

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.startStandInApi
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

/**
 * The SDK's account as SDKContextLite builds it (AccountManager on the shared OkHttp builder, then
 * ApiClient on the same builder cleared), against the stand-in OAuth and content server.
 */
@RunWith(RobolectricTestRunner::class)
class AccountManagerTest {

    private lateinit var server: StandInServer
    private lateinit var account: AccountManager
    private lateinit var client: ApiClient

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        MMKV.initialize(context)
        server = startStandInApi()
        // nanoTime gives each test its own store, so a token saved in one test cannot carry into
        // the next.
        val mmkv = MMKV.mmkvWithID("account_" + System.nanoTime())
        val builder = OkHttpClient.Builder().followRedirects(false)
        account = AccountManager(context, mmkv, builder, Handler(Looper.getMainLooper()))
        builder.interceptors().clear()
        client = ApiClient(context, mmkv, ServiceLocator.getInstance(context), account, builder)
        account.appKey = "app-key"
        account.appSecret = "app-secret"
        account.redirectUri = "http://127.0.0.1/callback"
        account.deviceId = "device-1"
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aNewInstallsFirstRequestCarriesAGuestToken() {
        assertFalse(account.isLoggedIn())
        // No login happened, yet the call succeeds and isLoggedIn stays false, so the token sent
        // is not a user login.
        val album = client.api.getAlbumById("1001").execute()
        assertTrue(album.isSuccessful)
        assertFalse(account.isLoggedIn())
    }

    @Test
    fun qrLoginKeepsPollingUntilTheScanThenLogsIn() {
        // The QR id comes from the server's qrcode_id header, fetched with a plain client outside
        // the SDK.
        val qrId = OkHttpClient().newCall(Request.Builder().url(server.url() + "oauth2/qrcode/generate").build())
            .execute().use { it.header("qrcode_id")!! }
        val codes = mutableListOf<Int>()
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                codes += resultData!!.getInt("xm_err_code")
            }
        }
        // Each run polls once and reports once, so the two runs give exactly two codes.
        QrLoginPollTask(account, client, qrId, receiver).run()
        server.confirmQrScan(qrId)
        QrLoginPollTask(account, client, qrId, receiver).run()
        // 2: still waiting for the scan; 0: logged in
        assertEquals(listOf(2, 0), codes)
        assertEquals("20001", account.loginUid)
        assertTrue(client.api.getProfile().execute().isSuccessful)
    }
}
