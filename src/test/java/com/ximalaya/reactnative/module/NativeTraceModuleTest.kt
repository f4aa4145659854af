package com.ximalaya.reactnative.module

import android.app.Application
import android.os.Looper
import app.trace.TraceConfig
import app.trace.TraceDelegate
import app.trace.TraceManager2
import app.util.TraceNetUtil
import com.facebook.react.bridge.JavaOnlyMap
import com.ximalaya.ting.android.xmtrace.model.UploadEvent
import com.ximalaya.reactnative.JsPromise
import com.ximalaya.reactnative.businessReactContext
import com.ximalaya.reactnative.spec.NativeTraceSpec
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/** JS's NativeTrace: a page view from JS becomes a trace event of the started TraceManager2. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeTraceModuleTest {
    /**
     * A copy-on-write list, since the delegate's save methods may be called off the test thread
     * while the test reads the list.
     */
    private val saved = CopyOnWriteArrayList<String>()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // The loop stops at the deadline without throwing, so a timeout shows up at the caller's
        // next step.
        while (!condition() && System.currentTimeMillis() < end) {
            // Each round runs the pending main-looper tasks, then sleeps 25 ms so background work
            // gets time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    @Test
    fun pageViewReachesTheTracePipeline() {
        val server = StandInServer.start(0)
        TraceNetUtil.serverUrl = server.url()
        val manager = TraceManager2.InstanceHolder.instance
        val builder = TraceConfig.Builder(RuntimeEnvironment.getApplication(), object : TraceDelegate {
            override fun getHttpClient(url: String?) = null
            override fun getHeader() = null
            override fun inSampling() = true
            override fun postLog(type: String?, subType: String?, params: Map<String, Any>?) = Unit
            override fun onClickTraceEvent(type: String?, key: String?, data: String?, uploadEvent: UploadEvent?) = Unit
            // Both save paths append the raw data string, so the record is caught whether the
            // pipeline saves asynchronously or synchronously.
            override fun saveTraceData(type: String?, key: String?, data: String) { saved += data }
            override fun saveTraceDataSync(type: String?, key: String?, data: String) { saved += data }
            override fun getOneTimeUploadNum() = 30
            override fun open() = true
        })
        manager.init(RuntimeEnvironment.getApplication(), builder.build())
        manager.startConfigFetch()
        // The page view is sent only once the manager has started, since events before that point
        // are not expected to reach the save path.
        waitFor { manager.started }
        val trace = businessReactContext().getNativeModule("NativeTrace") as NativeTraceSpec

        trace.pageView(JavaOnlyMap.from(mapOf("metaId" to 30512, "currPage" to "album", "props" to mapOf("albumId" to "1001"))), JsPromise().promise)

        // The record is JSON text, and the page view is found by its metaId 30512 in serialized
        // form.
        waitFor { saved.any { "\"metaId\":30512" in it } }
        // currPage and the albumId from props both land in the record's props object side by side.
        val props = JSONObject(saved.first { "\"metaId\":30512" in it }).getJSONObject("props")
        assertEquals("album", props.getString("currPage"))
        assertEquals("1001", props.getString("albumId"))
        server.stop()
    }
}
