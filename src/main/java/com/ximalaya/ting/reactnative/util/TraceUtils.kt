/*
 * Sends analytics events through TraceManager2.EventBuilder. Each sending method makes a new
 * builder and sets an id, a service, click or page type, and string properties. It then adds the
 * fixed app key under appkey and calls send inside a try that prints and swallows any Exception,
 * so a failed send never reaches the caller. The click overloads only build a property map and
 * pass it to the three-argument click that takes props.
 */
package com.ximalaya.ting.reactnative.util

import app.trace.TraceManager2
import app.trace.TraceManager2.EventBuilder

/**
 * 统一埋点模块。
 */
object TraceUtils {
    /**
     * Attached as the appkey property to every event this object sends.
     */
    const val APP_KEY = "YOUR_TRACE_APP_KEY"

    //点击事件
    fun click(id: Int, curModule: String?, parent: String, curContent: String) {
        // Here parent fills currItem, in place of the fixed value button used by the other click
        // overloads.
        val params = HashMap<String, String>()
        params["currItem"] = parent
        params["currItemId"] = curContent
        click(id, curModule, params)
    }

    /**
     * The caller supplies both metaId and serviceId; props are copied one by one before appkey is
     * added.
     */
    fun customEvent(id: Int, serviceId: String?, props: Map<String, String>?) {
        try {
            val event: EventBuilder = TraceManager2.EventBuilder()
            event.metaId = id
            event.serviceId = serviceId
            if (props != null) {
                for ((key, value) in props) {
                    event.putProperty(key, value)
                }
            }
            event.putProperty("appkey", APP_KEY)
            event.send()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun click(id: Int, curModule: String?, curContent: String) {
        val params = HashMap<String, String>()
        params["currItem"] = "button"
        params["currItemId"] = curContent
        click(id, curModule, params)
    }

    /**
     * curContentType must not be null: the !! throws before any try block. Its entries are added
     * after the fixed ones, so its own currItem or currItemId replace them.
     */
    fun click(id: Int, curModule: String?, curContent: String, curContentType: Map<String, String>?) {
        val params = HashMap<String, String>()
        params["currItem"] = "button"
        params["currItemId"] = curContent
        params.putAll(curContentType!!)
        click(id, curModule, params)
    }

    /**
     * Every click overload ends here; the builder's click receives the id, module and props before
     * appkey is added.
     */
    fun click(id: Int, curModel: String?, props: Map<String, String>?) {
        try {
            val event = EventBuilder()
            event.click(id, curModel, props)
            event.putProperty("appkey", APP_KEY)
            event.send()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //点击事件
    fun clickButton(id: Int, curModel: String?, props: Map<String, String>?) {
        // Sets serviceId to click directly and writes currModule straight into properties,
        // skipping it when curModel is null.
        try {
            val event: EventBuilder = TraceManager2.EventBuilder()
            if (curModel != null) {
                event.properties.put("currModule", curModel)
            }
            event.metaId = id
            event.serviceId = "click"
            if (props != null) {
                for ((key, value) in props) {
                    event.putProperty(key, value)
                }
            }
            event.putProperty("appkey", APP_KEY)
            event.send()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //页面进入
    fun pageInit(id: Int, currentPage: String?, props: Map<String, String>?) {
        try {
            val event: EventBuilder = TraceManager2.EventBuilder()
            event.pageView(id, currentPage, props)
            event.putProperty("appkey", APP_KEY)
            event.send()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //页面退出
    fun pageExit(id: Int, currPage: String?, props: Map<String, String>?) {
        try {
            val event: EventBuilder = TraceManager2.EventBuilder()
            // Built directly like clickButton, with serviceId pageExit, and currPage added only
            // when it is not null.
            event.serviceId = "pageExit"
            event.metaId = id
            if (currPage != null) {
                event.putProperty("currPage", currPage)
            }
            if (props != null) {
                for ((key, value) in props) {
                    event.putProperty(key, value)
                }
            }
            event.putProperty("appkey", APP_KEY)
            event.send()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
