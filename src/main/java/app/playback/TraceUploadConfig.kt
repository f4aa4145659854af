/*
 * Implements TraceDelegate by sending trace events to XlogTracer and supplying fixed upload
 * settings. postLog reports the event map as given. saveTraceData adds a userStatus flag read from
 * the cached SDK context and stores the string payload as the entry's content. The remaining
 * methods return constants: no custom HTTP client, batches of 30, a fixed header map, and sampling
 * and tracing switched on.
 */
package app.playback

import com.ximalaya.ting.android.xmtrace.model.UploadEvent
import app.trace.TraceDelegate
import okhttp3.OkHttpClient
import xlog.XlogTracer

class TraceUploadConfig(private val sdkContext: CachedRefGetter) : TraceDelegate {

    override fun postLog(eventName: String?, category: String?, eventVal: MutableMap<String, Any>?) {
        val logEntry = XlogTracer.LogEntry.create(eventName, category)
        logEntry.putAll(eventVal)
        XlogTracer.report(logEntry)
    }

    override fun saveTraceData(eventName: String?, category: String, eventVal: String?) {
        val customData = hashMapOf<String, String>()
        // userStatus is "1" only when the context and its device info are present and report a
        // login; a null at either step gives "0".
        customData["userStatus"] = if (sdkContext()?.deviceInfo?.isLoggedIn() == true) "1" else "0"
        val logEntry = XlogTracer.LogEntry(eventName, category, customData)
        logEntry.setContent(eventVal)
        XlogTracer.report(logEntry)
    }

    override fun saveTraceDataSync(eventName: String?, category: String, eventVal: String?) {
        saveTraceData("vtTrack", category, eventVal)
    }

    override fun onClickTraceEvent(
        eventCategory: String?,
        action: String?,
        eventName: String?,
        vipUplodaEvent: UploadEvent?
    ) {
        // Intentionally left blank.
    }

    override fun getHttpClient(p0: String?): OkHttpClient? {
        return null
    }

    override fun getOneTimeUploadNum(): Int {
        return 30
    }

    override fun getHeader(): MutableMap<String, String> {
        val headerMap = hashMapOf<String, String>()
        try {
            headerMap.apply {
                put("Cookie", "")
                put("Accept", "*/*")
                put("user-agent", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return headerMap
    }

    override fun inSampling(): Boolean {
        return true
    }

    override fun open(): Boolean {
        return true
    }
}
