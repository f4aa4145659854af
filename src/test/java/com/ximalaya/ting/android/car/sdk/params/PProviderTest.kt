/*
 * payParamsCode queries pay-params on the .xm.p provider and returns result_code from its first
 * row. The test runs under withSdkOnStandIn, so the app key it clears is restored afterwards.
 */
package com.ximalaya.ting.android.car.sdk.params

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.ximalaya.ting.android.car.sdk.SDKContextLite
import com.ximalaya.ting.android.car.sdk.withSdkOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The SDK's params provider (.xm.p) asked for pay-params as the purchase dialog asks: the codes it
 * maps to "SDK not initialised" (-3) and "not signed in" (-1).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun payParamsCode(): Int = context.contentResolver.query(
        Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority("${context.packageName}.xm.p").path("pay-params").build(), null, null, null, null
    )!!.use {
        it.moveToNext()
        it.getInt(it.getColumnIndex("result_code"))
    }

    @Test
    fun payParamsNeedTheAppKeyThenASignedInUser() = withSdkOnStandIn(context) {
        val accounts = SDKContextLite.getInstance(context).requestManager
        // With the app key still set and no token, the provider reports -1.
        accounts.token = null
        assertEquals(-1, payParamsCode())
        // This check must come second. With both the token and the key gone, the missing key
        // decides the answer, and the code is -3.
        accounts.appKey = null
        assertEquals(-3, payParamsCode())
    }
}
