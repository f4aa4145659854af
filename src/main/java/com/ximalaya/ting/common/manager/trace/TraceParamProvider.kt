/*
 * Acts as the TraceDelegate that createTraceConfig hands to ITManager, and routes trace events
 * into XlogTracer. The postLog overloads wrap either a map or a string into a LogEntry and report
 * it. The three-argument saveTraceData tags each entry with isKidMode=false. The one-argument
 * saveTraceData parses an "&&"-separated record and rebuilds its header, adding an sId and a c=
 * JSON block of merged custom data. The remaining overrides return fixed values: 30 entries per
 * upload, an empty header, no HTTP client, and sampling and open always true.
 */
package com.ximalaya.ting.common.manager.trace

import android.text.TextUtils
import app.trace.TraceDelegate
import com.ximalaya.ting.android.xmtrace.model.UploadEvent
import com.ximalaya.ting.android.xmlogmanager.uploadlog.XmLogHelper
import okhttp3.OkHttpClient
import org.json.JSONObject
import xlog.XlogTracer
import java.net.HttpURLConnection

/**
 * 提供给SDK的打点上传配置
 */
class TraceParamProvider : TraceDelegate {

    override fun onClickTraceEvent(
        modulePosition: String?,
        moduleName: String?,
        itemName: String?,
        uploadEvent: UploadEvent?
    ) {
    }

    fun onPageShow(folio: Long, pageName: String?) {
    }

    override fun postLog(type: String?, subType: String?, log: MutableMap<String, Any>?) {
        // All key/value pairs from the map are put into the entry before it is reported.
        val entry = XlogTracer.LogEntry.create(type, subType)
        entry.putAll(log)
        XlogTracer.report(entry)
    }

    fun postLog(type: String?, subType: String?, log: String?) {
        val entry = XlogTracer.LogEntry.create(type, subType)
        entry.setContent(log)
        XlogTracer.report(entry)
    }

    override fun saveTraceDataSync(
        type: String?,
        subType: String?,
        content: String?
    ) {
    }

    /**
     * Upload batch size reported to the tracing SDK: 30 entries at a time.
     */
    override fun getOneTimeUploadNum(): Int {
        return 30
    }

    override fun getHeader(): MutableMap<String, String> {
        return mutableMapOf()
    }

    override fun getHttpClient(url: String?): OkHttpClient? {
        return null
    }

    fun getHttpURLConnection(url: String?, connectionTpe: TraceDelegate.Marker?): HttpURLConnection? {
        return null
    }

    override fun inSampling(): Boolean {
        return true
    }

    override fun open(): Boolean {
        return true
    }

    fun saveTraceData(content: String?) {
        // A null or empty record produces no report.
        if (TextUtils.isEmpty(content)) {
            return
        }
        val config = XlogTracer.config
        content?.let {
            var logEntry: XlogTracer.LogEntry? = null
            try {
                // 与 String.split 一致，去掉末尾的空串
                val temp = content.split("&&").dropLastWhile { it.isEmpty() }
                // A record with fewer than two segments is not parsed, so logEntry stays null and
                // nothing is reported.
                if (temp.size > 1) {
                    var type: String? = null
                    var subType: String? = null
                    var logStr: String? = null
                    var customData: HashMap<String, Any>? = null
                    val headerSb = StringBuilder(16)
                    var idExists = false
                    var i = 0
                    while (i < temp.size) {
                        val row = temp[i]
                        if (row != null) {
                            // The prefix match is case-insensitive. substring(7) strips the seven
                            // characters of "logStr=", leaving the content.
                            if (row.lowercase().startsWith("logStr=".lowercase())) {
                                logStr = row.substring(7)
                            } else if (row.startsWith("c=")) {
                                // The text after "c=" must be a JSON object. A malformed one
                                // throws, the catch below swallows it, and nothing is reported. A
                                // later c= row replaces the customData from an earlier one.
                                val c = row.substring(2)
                                val jSon = JSONObject(c)

                                val keys = jSon.keys()
                                customData = HashMap(4)
                                while (keys != null && keys.hasNext()) {
                                    val key = keys.next()
                                    val value: Any = jSon.get(key) ?: ""
                                    customData[key] = value
                                }
                            } else {
                                // Every row other than logStr= and c= is copied into the header in
                                // its original order. The removed parts are rebuilt after the
                                // loop.
                                headerSb.append(row).append("&&")
                                // Only the first type= and subType= rows are taken. Later
                                // duplicates stay in the header but do not change these values.
                                if (row.startsWith("type=") && type == null) {
                                    type = row.substring(5)
                                } else if (row.startsWith("subType=") && subType == null) {
                                    subType = row.substring(8)
                                } else if (row.startsWith("sId=")) {
                                    idExists = true
                                }
                            }
                        }
                        i++
                    }

                    // type, subType and logStr must all be present. Otherwise nothing is reported.
                    if (type != null && subType != null && logStr != null) {
                        if (!idExists) {
                            // A header without an sId row gets one taken from
                            // XlogTracer.startTime.
                            headerSb.append("sId=").append(XlogTracer.startTime).append("&&")
                        }
                        val cData = HashMap<String, Any>()
                        val xLogRequest = XmLogHelper.InstanceHolder.instance.config
                        if (xLogRequest != null) {
                            val globalFactoryProvider = xLogRequest.globalFactory
                            // With TraceManager's factory, this contributes the current uid as
                            // {"uid": ...}.
                            val param: MutableMap<String, Any>? = globalFactoryProvider?.xlogHeadExpend(type, subType)
                            if (param != null && param.size > 0) {
                                cData.putAll(param)
                            }
                        }
                        // Custom data is merged after the factory fields, so a record's own key
                        // wins. For example, c={"uid":"7"} overrides the factory uid.
                        if (customData != null && customData.size > 0) {
                            cData.putAll(customData)
                        }


                        // The c= segment is added only when at least one field exists.
                        if (cData.size > 0) {
                            headerSb.append("c=")
                            headerSb.append(JSONObject(cData).toString()).append("&&")
                        }
                        // The header ends with "logStr=" and the content carries the log text.
                        // Example: "type=a&&subType=b&&logStr=x" with uid "42" and startTime 1000
                        // gives the header `type=a&&subType=b&&sId=1000&&c={"uid":"42"}&&logStr=`
                        // and the content "x".
                        headerSb.append("logStr=")
                        logEntry = XlogTracer.LogEntry()
                        logEntry.type = type
                        logEntry.subType = subType
                        logEntry.header = headerSb.toString()
                        logEntry.content = logStr
                    }
                }
            } catch (t: Throwable) {
                // Parse failures are swallowed, and logEntry stays null.
                t.printStackTrace()
            }
            // Reporting runs outside the try, so exceptions thrown by report reach the caller.
            logEntry?.let {
                XlogTracer.report(logEntry)
            }
        }
    }


    override fun saveTraceData(type: String?, subType: String?, content: String?) {
        val param = hashMapOf<String, Any>()
        // Every entry saved through this overload carries isKidMode set to the string "false".
        param["isKidMode"] = "false"
        val entry = XlogTracer.LogEntry(type, subType, param)
        entry.setContent(content)
        XlogTracer.report(entry)
    }

}
