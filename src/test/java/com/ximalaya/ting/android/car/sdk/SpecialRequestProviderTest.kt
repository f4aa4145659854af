package com.ximalaya.ting.android.car.sdk

import android.app.Application
import android.content.Context
import android.net.Uri
import com.ximalaya.ting.android.car.sdk.utils.specialRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The SDK's request provider (.xm.request) as the manifest registers it, asked the way its callers
 * ask (specialRequest, the React Native and app HttpUtil): its answers to a bad request, and what
 * the stand-in server ("xmsdk.api") sends back through it.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = Application::class)
class SpecialRequestProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun withoutTheSdksAppKeyTheAnswerIsMinus4() = withSdkOnStandIn(context) {
        // withSdkAppKey restores the saved key in its finally block, so clearing it here affects
        // only this test.
        SDKContextLite.getInstance(context).requestManager.appKey = null
        assertEquals(-4, context.specialRequest("customized/api/v2/new-home-page/tabs", "GET", isJson = true).localErrorCode)
    }

    @Test
    fun aRequestWithoutIsJsonIsMinus1() = withSdkOnStandIn(context) {
        // The uri has path and method but no isJson parameter. The provider must answer this with
        // -1 in the "code" column of its first row.
        val uri = Uri.parse("content://${context.packageName}.xm.request/smart-device-api?path=x&method=GET")
        context.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(-1, it.getInt(it.getColumnIndexOrThrow("code")))
        }
    }

    @Test
    fun anUnsupportedMethodIsMinus1() = withSdkOnStandIn(context) {
        assertEquals(-1, context.specialRequest("customized/api/v2/new-home-page/tabs", "PUT", isJson = true).localErrorCode)
    }

    @Test
    fun aGetSendsItsParamsAsTheQuery() = withSdkOnStandIn(context) {
        val result = context.specialRequest("customized/api/v2/browse/album-hot-words", "GET", isJson = false, mapOf("category_id" to 3))
        assertTrue(result.isSuccess)
        assertEquals("200", result.remoteErrorCode)
        // The data is passed as the assert message, so a failure prints the body.
        assertTrue(result.data!!, result.data!!.contains("睡前"))
    }

    @Test
    fun aJsonPostSendsItsParamsAsTheBody() = withSdkOnStandIn(context) {
        // The check finds the boolean written in JSON form, "is_switch":false, in the answer.
        val result = context.specialRequest("customized/api/v2/user/switch/add", "POST", isJson = true, mapOf("is_switch" to false))
        assertTrue(result.data!!, result.data!!.contains("\"is_switch\":false"))
    }
}
