package com.ximalaya.ting.android.car.sdk.pay.dialog

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.ximalaya.ting.android.car.sdk.R
import com.ximalaya.ting.android.car.sdk.pay.utils.PurchaseGetDialogUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.ximalaya.ting.android.car.sdk.signInByQr
import com.ximalaya.ting.android.car.sdk.startStandInApi
import com.ximalaya.ting.android.car.sdk.withSdkAppKey
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * The cashier dialog as PurchaseUtil opens it (PurchaseGetDialogUtils, then show): it loads the
 * stand-in's purchase page ("xmsdk.api") for the signed-in user and reports what the page's JS
 * bridge says. The plain Application: the app's start asks the SDK for its A/B config, which with
 * no token yet fetches a guest one that can land after the sign-in and replace it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseDialogTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun start() {
            server = startStandInApi()
        }

        @AfterClass @JvmStatic
        fun stop() {
            server.stop()
        }
    }

    /**
     * JUnit creates a new instance for each test, so each test starts with an empty list.
     */
    private val results = mutableListOf<Any>()

    /** The dialog asks the SDK's params provider for a signed-in user's pay params. */
    private fun signedIn(block: () -> Unit) = withSdkAppKey(RuntimeEnvironment.getApplication()) {
        signInByQr(RuntimeEnvironment.getApplication(), server)
        block()
    }

    /**
     * The callback is set before show, so any report from the page reaches results.
     */
    private fun shown(dialog: PurchaseDialog = PurchaseGetDialogUtils.getMainPurchaseDialog()): PurchaseDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog.callBack = object : PurChaseCallBack {
            override fun onSuccess() { results += "paid" }
            override fun onFail(error: ErrorType) { results += error }
        }
        dialog.show(activity.supportFragmentManager, "purchase")
        // Idling runs the fragment transaction, so the dialog's view exists before mView is read.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * This polls up to 100 times, idling the looper and sleeping 20 ms each time. It returns null
     * if the WebView never loads a url in that time.
     */
    private fun loadedUrl(dialog: PurchaseDialog): String? {
        val webView = dialog.mView!!.findViewById<WebView>(R.id.webview)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(webView).lastLoadedUrl?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun opensTheCashierPageWhichShowsNoPaidOrder() = signedIn {
        val url = loadedUrl(shown())
        assertEquals(server.url() + "gatekeeper/car-purchase/?type=main", url)
        // The page is fetched here with a separate client, because the shadow WebView only records
        // the url. No bridge call happened, so results stays empty.
        val page = OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("收银台"))
        assertFalse(page.contains("已支付"))
        assertTrue(results.isEmpty())
    }

    @Test
    fun anExtraValueHoldingAnEqualsSignReachesThePageWhole() = signedIn {
        val url = loadedUrl(shown(PurchaseGetDialogUtils.getExtraPurchaseDialog("type=sku&productId=p1&source=a=b")))
        // Only the first '=' splits the param. "source=a=b" keeps the value "a=b", which reaches
        // the url encoded as a%3Db.
        assertEquals(server.url() + "gatekeeper/car-purchase/?type=sku&productId=p1&source=a%3Db", url)
    }

    @Test
    fun pageOrderStatusReachesTheCallback() = signedIn {
        val dialog = shown()
        // Each status is reported straight away. "2", "9" and "0" for order SI1 give TIME_OUT,
        // UNKNOWN and ACTIVE_CLOSE in that order, before any looper idle.
        dialog.purchaseCallback("1", "1", "SI1", "")
        dialog.updateOrderStatus("SI1", "2")
        dialog.updateOrderStatus("SI1", "9")
        dialog.updateOrderStatus("SI1", "0")
        assertEquals(listOf(ErrorType.TIME_OUT, ErrorType.UNKNOWN, ErrorType.ACTIVE_CLOSE), results)
        // The dialog only leaves the fragment manager once the main looper runs its queue.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        // A second, fresh dialog receives "0" as the second argument for order SI2, and that is
        // recorded as "paid".
        shown().purchaseCallback("1", "0", "SI2", "")
        assertEquals("paid", results.last())
    }
}
