/*
 * Robolectric tests drive UserService's SMS sign-in against a local StandInServer, from issuing
 * the code through the SDK authorize call. setUp starts the server on a free port and points the
 * "login.passport" property at it. It gives the sign-in SDK a client that posts parameters as
 * JSON, and swaps CarSDK's private mAdvanceAPI for a dynamic proxy that records each authorize
 * call. Tests call UserService's suspend functions through await, which pumps the Robolectric main
 * looper while the call runs on an IO thread. tearDown clears the property and stops the server.
 */
package com.ximalaya.ting.sdk.service

import android.content.Context
import android.os.Looper
import android.os.ResultReceiver
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.IXmCarAdvanceAPI
import com.ximalaya.ting.base.mvvm.model.ApiException
import com.ximalaya.ting.sdk.CarSDK
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import loginsdk.ConfigUploadTask
import loginsdk.LoginSdkClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The SMS login (login screen -> UserService): the passport host points at the stand-in server,
 * which issues the code; the passport's uid&token is handed to the SDK service's authorize.
 */
@RunWith(RobolectricTestRunner::class)
class UserServiceSmsLoginTest {

    private lateinit var server: StandInServer
    /**
     * One "first&second" entry per authorize call; it must stay empty after a refused code and
     * hold one entry after a good one.
     */
    private val authorized = mutableListOf<String?>()

    @Before
    fun setUp() {
        // MMKV must be initialised before any instance is opened, so this runs before the service
        // touches storage.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // Port 0 lets the OS pick a free port; url() then gives the base the passport calls go to.
        server = StandInServer.start(0)
        System.setProperty("login.passport", server.url())
        // The app hands the sign-in SDK its HTTP client at start; here a plain one posting JSON.
        val http = OkHttpClient()
        ConfigUploadTask.LoginSdkHolder.sdkHolder.client = object : LoginSdkClient {
            // Calling get fails the test at once, so the flow under test must use postByJson only.
            override fun get(url: String, params: Map<String, String>): String = error("unused")
            // The params map becomes one flat JSON object body; use closes the response, and a
            // missing body yields null.
            override fun postByJson(url: String, params: Map<String, String>): String? = http.newCall(
                Request.Builder().url(url)
                    .post(Gson().toJson(params).toRequestBody("application/json".toMediaType())).build()
            ).execute().use { it.body?.string() }
            override fun getContext(): Context = RuntimeEnvironment.getApplication()
        }
        // The host's part of binding: the SDK service's advance API, answering authorize with 0
        // (the service joins its uid and token into the sso code).
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IXmCarAdvanceAPI::class.java)) { _, m, args ->
            if (m.name == "authorize") {
                authorized += "${args[0]}&${args[1]}"
                (args[2] as ResultReceiver).send(0, null)
            }
            // Every proxied call returns null, authorize included, so a method with a primitive
            // return type would throw a NullPointerException from the proxy.
            null
        }
        // CarSDK is a singleton that outlives each test, so setUp re-installs the proxy every
        // time.
        CarSDK::class.java.getDeclaredField("mAdvanceAPI").apply { isAccessible = true }.set(CarSDK.getInstance(), api)
    }

    @After
    fun tearDown() {
        System.clearProperty("login.passport")
        server.stop()
    }

    /**
     * Runs the block on Dispatchers.IO and polls every 10 ms for up to 10 seconds, idling the main
     * looper on each pass. Exceptions come back inside the Result, not thrown.
     */
    private fun <T> await(block: suspend () -> T): Result<T> {
        val job: Deferred<T> = CoroutineScope(Dispatchers.IO).async { block() }
        val end = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            // Robolectric's main looper runs nothing unless idled, so without this any work posted
            // to the main thread would never run and the job would time out.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", job.isCompleted)
        // The job is already complete here, so runBlocking returns at once; runCatching turns an
        // ApiException into a failed Result the test can inspect.
        return runCatching { runBlocking { job.await() } }
    }

    @Test
    fun smsCodeIsIssuedAndOnlyThatCodeLogsIn() {
        val phone = "13800000000"
        assertEquals(true, await { UserService.instance.sendSMSCode(phone) }.getOrThrow())
        val code = server.lastSmsCode(phone)
        assertNotNull(code)

        // Picks a code that cannot equal the issued one: an issued "000000" gives "000001",
        // anything else gives "000000".
        val wrong = if (code == "000000") "000001" else "000000"
        val refused = await { UserService.instance.loginBySMSCode(phone, wrong) }.exceptionOrNull()
        assertTrue(refused is ApiException)
        assertNotEquals(0, (refused as ApiException).errCode)
        // A refused code must stop before the SDK authorize step.
        assertTrue(authorized.isEmpty())

        assertEquals(true, await { UserService.instance.loginBySMSCode(phone, code!!) }.getOrThrow())
        assertEquals(1, authorized.size)
        // The joined value is the passport uid, then "&", then a 32-character lowercase hex token.
        assertTrue(authorized[0]!!.matches(Regex("20001&[0-9a-f]{32}")))
    }

    @Test
    fun smsLoginFailsWhileTheSdkServiceIsNotBound() {
        // A null mAdvanceAPI models an SDK service that is not bound.
        CarSDK::class.java.getDeclaredField("mAdvanceAPI").apply { isAccessible = true }.set(CarSDK.getInstance(), null)
        val phone = "13800000000"
        assertEquals(true, await { UserService.instance.sendSMSCode(phone) }.getOrThrow())
        // the passport signs in, but there is no SDK to authorize: the login fails, it does not hang
        assertTrue(await { UserService.instance.loginBySMSCode(phone, server.lastSmsCode(phone)!!) }.exceptionOrNull() is ApiException)
    }
}
