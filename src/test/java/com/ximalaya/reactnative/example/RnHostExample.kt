package com.ximalaya.reactnative.example

import com.ximalaya.ting.base.BaseApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.ximalaya.reactnative.newarch.react.XmReactNativeHost
import com.ximalaya.ting.reactnative.AbsorptionColor
import com.ximalaya.ting.reactnative.IFunctionHandler
import com.ximalaya.ting.reactnative.RNManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The JS host's part, and nothing more: starts React Native as the app's start does, looks the
 * native modules up by name and calls their methods as the bundle would, printing what comes
 * back. Not a test (surefire's default pattern skips it); run it with
 * `mvn -B -ntp -o test -Dtest=RnHostExample -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class RnHostExample {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // As CommonApplication.initReactNative does.
        SoLoader.init(app, OpenSourceMergedSoMapping)
        DefaultNewArchitectureEntryPoint.load(true, true, true)
        SoLoader.loadLibrary("react_codegen_CarBusinessSpec")
        RNManager.init(app, object : IFunctionHandler {
            override fun absorptionColor(url: String, callback: AbsorptionColor?) {
                callback?.colorCallback(null)
            }

            override fun handleRouter(uri: String): Boolean {
                println("  route opened: $uri")
                return true
            }
        })
        // The program's host gives the packages: its own, then the business ones.
        val manager = ReactInstanceManager.builder()
            .setApplication(app)
            .addPackages(XmReactNativeHost(app).packages)
            .build()
        manager.createReactContextInBackground()
        val context = manager.currentReactContext!!

        call(context, "Account", "getUserInfo")
        val server = StandInServer.start(0)
        // NativeHttp goes through the SDK request provider, which the SDK settings point at the stand-in server.
        call(context, "NativeHttp", "getRequest", mapOf("url" to "customized/api/v2/new-home-page/tabs"))
        call(context, "NativeToast", "showToast", "hello from JS")
        call(context, "NativeLocalStorage", "setItem", "42", "answer")
        call(context, "NativeLocalStorage", "getItem", "answer")
        call(context, "NativeTrace", "pageView", mapOf("metaId" to 1, "currPage" to "home"))
        call(context, "Page", "start", "tingcar://open?msg_type=11")
        call(context, "AudioTransfer", "checkTransferComponentVisibility")
        call(context, "NativeExoPlayer", "getPlaybackState")
        call(context, "NativeXMDarkMode", "isDarkMode")
        call(context, "NativeImage", "getMainColor", "http://127.0.0.1/cover.jpg")
        context.jsCalls.forEach { println("  event to JS: $it") }
        server.stop()
    }

    /** Calls module.method with JS values; a trailing Promise parameter is settled and printed. */
    private fun call(context: ReactContext, module: String, method: String, vararg jsArgs: Any?) {
        val label = "$module.$method(${jsArgs.joinToString()})"
        val native = context.getNativeModule(module)
        if (native == null) {
            println("$label -> module not registered in this build")
            return
        }
        val target = findReactMethod(native.javaClass, method, jsArgs.size)
        if (target == null) {
            println("$label -> no @ReactMethod $method")
            return
        }
        val latch = CountDownLatch(1)
        var settled: String? = null
        val args = target.parameterTypes.mapIndexed { i, type ->
            when {
                type == Promise::class.java -> PromiseImpl(
                    { values -> settled = "resolve ${values.firstOrNull()}"; latch.countDown() },
                    { values -> settled = "reject ${values.firstOrNull()}"; latch.countDown() })
                else -> toNative(jsArgs[i], type)
            }
        }.toTypedArray()
        try {
            val returned = target.invoke(native, *args)
            if (target.parameterTypes.lastOrNull() == Promise::class.java) {
                val deadline = System.currentTimeMillis() + 5000
                while (latch.count > 0 && System.currentTimeMillis() < deadline) {
                    ShadowLooper.idleMainLooper()
                    latch.await(20, TimeUnit.MILLISECONDS)
                }
                println("$label -> ${settled ?: "no answer within 5 s"}")
            } else {
                println("$label -> ${if (target.returnType == Void.TYPE) "done" else "returned $returned"}")
            }
        } catch (e: Exception) {
            println("$label -> threw ${(e.cause ?: e)}")
        }
    }

    private fun findReactMethod(cls: Class<*>, name: String, jsArgCount: Int): Method? =
        cls.methods.firstOrNull { m ->
            m.name == name && isReactMethod(cls, m) &&
                m.parameterTypes.count { it != Promise::class.java } == jsArgCount
        }

    private fun isReactMethod(cls: Class<*>, m: Method): Boolean {
        var c: Class<*>? = cls
        while (c != null) {
            val declared = c.declaredMethods.firstOrNull { it.name == m.name && it.parameterTypes.contentEquals(m.parameterTypes) }
            if (declared?.isAnnotationPresent(ReactMethod::class.java) == true) return true
            c = c.superclass
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    private fun toNative(value: Any?, type: Class<*>): Any? = when {
        value is Map<*, *> && ReadableMap::class.java.isAssignableFrom(type) -> JavaOnlyMap.from(value as Map<String, *>)
        value is List<*> && ReadableArray::class.java.isAssignableFrom(type) -> JavaOnlyArray.from(value)
        value is Number && (type == java.lang.Double.TYPE || type == Double::class.javaObjectType) -> value.toDouble()
        else -> value
    }
}
