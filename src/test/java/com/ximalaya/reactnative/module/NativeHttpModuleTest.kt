package com.ximalaya.reactnative.module

import android.content.ComponentName
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.PromiseImpl
import com.ximalaya.reactnative.spec.NativeHttpSpec
import com.ximalaya.ting.android.car.sdk.withSdkOnStandIn
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.sdk.CarSDK
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/** JS's NativeHttp gets the server's answer through the SDK's request provider. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = BaseApplication::class)
class NativeHttpModuleTest {

    @Test
    fun getRequestResolvesWithTheServersAnswer() {
        val app = RuntimeEnvironment.getApplication()
        // the module asks through CarSDK's context: a process-wide singleton another test may have started
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"))
        // Clearing mInitialized by reflection lets the initialize call below apply to this test's
        // application, even if another test initialized the singleton first.
        CarSDK::class.java.getDeclaredField("mInitialized").apply { isAccessible = true }.setBoolean(CarSDK.instance, false)
        CarSDK.instance.initialize(app, "device-1")
        val manager = ReactInstanceManager.builder().setApplication(app)
            .addPackages(rnregistry.BusinessPackageProvider.getPackages()).build()
        manager.createReactContextInBackground()
        // currentReactContext is read right after createReactContextInBackground, and the !!
        // throws if no context exists yet.
        val module = manager.currentReactContext!!.getNativeModule("NativeHttp") as NativeHttpSpec
        val answers = ArrayBlockingQueue<String>(1)

        val answer = withSdkOnStandIn(app) {
            module.getRequest(JavaOnlyMap.from(mapOf("url" to "customized/api/v2/new-home-page/tabs")),
                PromiseImpl({ answers.add("resolve ${it.first()}") }, { answers.add("reject ${it.first()}") }))
            // poll returns null on timeout, so answer is null if neither callback ran within ten
            // seconds.
            answers.poll(10, TimeUnit.SECONDS)
        }

        assertTrue(answer, answer!!.startsWith("resolve") && answer.contains("有声书"))
    }
}
