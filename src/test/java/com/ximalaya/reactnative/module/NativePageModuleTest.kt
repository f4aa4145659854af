package com.ximalaya.reactnative.module

import android.content.ComponentName
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.ReadableMap
import com.ximalaya.reactnative.JsPromise
import com.ximalaya.reactnative.businessReactContext
import com.ximalaya.reactnative.spec.NativePageSpec
import com.ximalaya.ting.common.manager.AgreementManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * JS's Page.start hands a link to the router the app gives React Native (RNManager's function
 * handler, UriRouter); a page the React Native screen shows comes back to JS as its route.
 */
@RunWith(RobolectricTestRunner::class)
class NativePageModuleTest {

    @Test
    fun startRoutesTheLinkThroughTheAppsRouter() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"))
        // React Native starts once the privacy agreement is signed
        if (!AgreementManager.checkFirstInstallPrivacySigned()) AgreementManager.setFirstInstallPrivacySigned()
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val context = businessReactContext(screen.get())
        val page = context.getNativeModule("Page") as NativePageSpec

        val promise = JsPromise()
        page.start("tingcar://open?msg_type=album&album_id=1001", promise.promise)

        val routes = context.jsCalls.filter { it.args[0] == "onJumpToPageRouter" }.map { (it.args[1] as ReadableMap).getString("url") }
        assertEquals(listOf("tingcar://open?msg_type=AlbumDetailPage&albumId=1001&playSource=null"), routes)
        assertEquals("true", promise.settled)
        screen.pause().stop().destroy()
    }
}
