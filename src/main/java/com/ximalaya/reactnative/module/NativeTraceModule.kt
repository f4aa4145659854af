/*
 * Bridges React Native tracking calls to TraceUtils. Each exported method reads a metaId, a
 * module, service or page name and optional props from the params. It then lets appendBundleProps
 * add the bundle name and version from the context's appData, flattens the map with convertMap,
 * forwards it, and finally resolves the promise.
 */
package com.ximalaya.reactnative.module

import android.text.TextUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.ximalaya.reactnative.spec.NativeTraceSpec
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.reactnative.util.RNUtils
import com.ximalaya.ting.reactnative.util.TraceUtils

class NativeTraceModule(reactContext: ReactApplicationContext) : NativeTraceSpec(reactContext) {
    private val TAG = "NativeTraceModule"

    /**
     * Resolves the promise once TraceUtils.click returns; no result from tracking reaches
     * JavaScript.
     */
    override fun click(params: ReadableMap, promise: Promise) {
        XMLog.d(TAG, "click params = " + params.toHashMap())
        val metaId = RNUtils.optIntFromRMap(params, "metaId")
        val currModule = RNUtils.optStringFromRMap(params, "currModule")
        // toHashMap turns JS numbers into Double, so a prop sent as 3 reaches TraceUtils as "3.0".
        var properties: MutableMap<String, Any?>? = if (params.hasKey("props")) {
            params.getMap("props")!!.toHashMap()
        } else {
            null
        }
        // toMutableMap copies the map, and missing props become an empty map here, not null.
        properties = appendBundleProps(properties?.toMutableMap())

        TraceUtils.click(metaId, currModule, convertMap(properties))
        promise.resolve("")
    }

    /**
     * Same flow as click, but reads serviceId and calls TraceUtils.customEvent.
     */
    override fun event(params: ReadableMap, promise: Promise) {
        XMLog.d(TAG, "event params = " + params.toHashMap())
        val metaId = RNUtils.optIntFromRMap(params, "metaId")
        val serviceId = RNUtils.optStringFromRMap(params, "serviceId")
        var properties: MutableMap<String, Any?>? = if (params.hasKey("props")) {
            params.getMap("props")!!.toHashMap()
        } else {
            null
        }
        properties = appendBundleProps(properties?.toMutableMap())

        TraceUtils.customEvent(metaId, serviceId, convertMap(properties))
        promise.resolve("")
    }

    /**
     * Reports a page leaving through TraceUtils.pageExit, reading currPage; unlike the other
     * methods it logs nothing.
     */
    override fun pageExist(params: ReadableMap, promise: Promise) {
        val metaId = RNUtils.optIntFromRMap(params, "metaId")
        val currPage = RNUtils.optStringFromRMap(params, "currPage")
        var properties: MutableMap<String, Any?>? = if (params.hasKey("props")) {
            params.getMap("props")!!.toHashMap()
        } else {
            null
        }
        properties = appendBundleProps(properties?.toMutableMap())
        TraceUtils.pageExit(metaId, currPage, convertMap(properties))
        promise.resolve("")
    }

    /**
     * Reports a page showing through TraceUtils.pageInit.
     */
    override fun pageView(params: ReadableMap, promise: Promise) {
        XMLog.d(TAG, "pageView params = " + params.toHashMap())
        val metaId = RNUtils.optIntFromRMap(params, "metaId")
        val currPage = RNUtils.optStringFromRMap(params, "currPage")
        var properties: MutableMap<String, Any?>? = if (params.hasKey("props")) {
            params.getMap("props")!!.toHashMap()
        } else {
            null
        }
        properties = appendBundleProps(properties?.toMutableMap())
        TraceUtils.pageInit(metaId, currPage, convertMap(properties))
        promise.resolve("")
    }

    /**
     * Yields info only when appData exists and both its bundle and version strings are non-empty;
     * otherwise no bundle keys are added.
     */
    private fun getBundleInfo(): BundleInfo? {
        val appData = reactApplicationContext.appData
        if (appData != null) {
            val name = appData.getString("bundle")
            val version = appData.getString("version")
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(version)) {
                return BundleInfo(name!!, version!!)
            }
        }
        return null
    }

    /**
     * 合并Bundle信息到埋点属性
     */
    private fun appendBundleProps(prop: MutableMap<String, Any?>?): MutableMap<String, Any?> {
        // Keys sent from JS win: props {bundle: "a"} with appData bundle "b", version "2" gives
        // {bundle: "a", bundleVersion: "2"}.
        val properties: MutableMap<String, Any?> = prop ?: HashMap()
        
        val bundleInfo: BundleInfo? = getBundleInfo()
        bundleInfo?.let { info ->
            // 添加bundle信息到props
            if (!properties.containsKey("bundle")) {
                properties["bundle"] = info.name
            }
            if (!properties.containsKey("bundleVersion")) {
                properties["bundleVersion"] = info.version
            }
        }
        
        return properties
    }

    private fun convertMap(props: Map<String, Any?>?): Map<String, String>? {
        if (props == null) return null
        // Null values are dropped and the rest stringified, so {count: 3.0, tag: null} gives
        // {count: "3.0"}; callers here always pass a non-null map.
        return props.filter { it.key != null && it.value != null }
            .mapKeys { it.key.toString() }
            .mapValues { it.value.toString() }
    }

    /**
     * Like click, but forwards to TraceUtils.clickButton.
     */
    override fun clickButton(params: ReadableMap, promise: Promise) {
        val metaId = RNUtils.optIntFromRMap(params, "metaId")
        val properties = if (params.hasKey("props")) {
             params.getMap("props")!!.toHashMap()
        } else {
            null
        }
        val newProperties = appendBundleProps(properties?.toMutableMap())
        val currModule = RNUtils.optStringFromRMap(params, "currModule")
        TraceUtils.clickButton(metaId, currModule, convertMap(newProperties))
        promise.resolve("")
    }
    /**
     * Holds the non-empty bundle name and version read from appData.
     */
    data class BundleInfo(var name: String, var version: String)
}
