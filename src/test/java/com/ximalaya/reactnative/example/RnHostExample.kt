package com.ximalaya.reactnative.example

import android.content.ComponentName
import android.os.Looper
import android.view.View
import app.bundle.BundleManager
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.therouter.InnerTheRouterContentProvider
import com.ximalaya.reactnative.bundle.RNBundle
import com.ximalaya.reactnative.newarch.react.XmReactRootView
import com.ximalaya.ting.android.car.sdk.startStandInApi
import com.ximalaya.ting.android.car.sdk.withSdkAppKey
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.reactnative.ReactActivity
import com.ximalaya.ting.app.ui.splash.SplashActivity
import com.ximalaya.ting.reactnative.container.ReactFragment
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.lang.reflect.Method
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The JS host's part, and nothing more: the program starts as the manifest names it (App, then the
 * launcher's splash); agreeing to the privacy dialog starts the media SDK and React Native (with the
 * app's router), and the React Native screen the splash opens loads an installed "rn_car" bundle.
 * The native modules of that screen's instance are looked up by name and called as the bundle
 * would, printing what comes back. Not a test (surefire's default pattern skips it); run it with
 * `mvn -B -ntp -o test -Dtest=RnHostExample -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class RnHostExample {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val server = startStandInApi()
        // The media SDK's service is left unbound, as on a device without it.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.ximalaya.ting.android.car.sdk.XmMediaBrowserService"))
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        // The launcher's splash: agreeing to the privacy dialog starts the SDK and React Native
        // and opens the React Native screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        splash.get().supportFragmentManager.findFragmentByTag("PrivacyDialogFragment")!!.requireView().findViewById<View>(R.id.tv_agree)!!.performClick()
        var next = shadowOf(splash.get()).nextStartedActivity
        while (next == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); next = shadowOf(splash.get()).nextStartedActivity }
        // the bundle store (set up with React Native) holds an installed "rn_car"
        val zip = File(app.cacheDir, "rn_car.zip")
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("index.bundle")); it.write("run()".toByteArray()) }
        BundleManager.InstanceHolder.INSTANCE.assembleBundle(
            zip, RNBundle(JSONObject("""{"bundleName":"rn_car","version":"1.0","entry":"index.bundle"}""")))
        val screens = List(2) { Robolectric.buildActivity(ReactActivity::class.java, next).setup() }
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = screens[1].get().supportFragmentManager.findFragmentByTag("reactFragment") as ReactFragment
        val context = (fragment.getReactRootView() as XmReactRootView).reactDelegate.reactHost!!.currentReactContext!!
        println("React Native screen: ${context.currentActivity}")

        call(context, "Account", "getUserInfo")
        // NativeHttp goes through the SDK's request provider to the stand-in server, with the app key the
        // SDK holds after its licence check (SdkContext.init; the check stays in force).
        withSdkAppKey(app) { call(context, "NativeHttp", "getRequest", mapOf("url" to "customized/api/v2/new-home-page/tabs")) }
        call(context, "NativeToast", "showToast", "hello from JS")
        call(context, "NativeLocalStorage", "setItem", "42", "answer")
        call(context, "NativeLocalStorage", "getItem", "answer")
        call(context, "NativeTrace", "pageView", mapOf("metaId" to 1, "currPage" to "home"))
        call(context, "Page", "start", "tingcar://open?msg_type=album&album_id=1001")
        call(context, "AudioTransfer", "checkTransferComponentVisibility")
        call(context, "NativeExoPlayer", "playSpatialAudio", "1", "1001", "${server.url()}audio/1.wav")
        call(context, "NativeExoPlayer", "pause")
        call(context, "NativeExoPlayer", "getPlaybackState")
        call(context, "NativeExoPlayer", "play")
        // until the player has told JS that it plays, and then that the track ended
        while (context.jsCalls.none { "isPlaying=true" in it.toString() } || "isPlaying=true" in context.jsCalls.last().toString()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        call(context, "NaitveRNAudioPlayer", "playWithAlbum", "1001", null)
        call(context, "NaitveRNAudioPlayer", "getPlayStatus")
        call(context, "NativeAlbumDetail", "init", "1001", false)
        call(context, "NativeAlbumDetail", "loadList")
        call(context, "NativeXMDarkMode", "isDarkMode")
        call(context, "NativeImage", "getMainColor", "http://127.0.0.1/cover.jpg")
        context.jsCalls.forEach { println("  event to JS: $it") }
        (screens + splash).forEach { it.pause().stop().destroy() }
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
