/*
 * Emits the view's onScriptLoaded event: the WebViewClient set during construction calls
 * emitOnScriptLoaded with success after each finished page, and that method sends the payload
 * through RCTEventEmitter under the view's id.
 */
package com.ximalaya.reactnative.spec

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter

/** The web view behind the JS component MyReactWebView; a finished page is told to JS as onScriptLoaded. */
class MyReactWebView(context: Context) : WebView(context) {
    enum class OnScriptLoadedEventResult { success, error }

    init {
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                emitOnScriptLoaded(OnScriptLoadedEventResult.success)
            }
        }
    }

    /**
     * Nothing is sent when the view's context is not a ReactContext; JS reads the enum constant's
     * name, "success" or "error".
     */
    fun emitOnScriptLoaded(result: OnScriptLoadedEventResult) {
        val payload = Arguments.createMap()
        payload.putString("result", result.name)
        (context as? ReactContext)?.getJSModule(RCTEventEmitter::class.java)?.receiveEvent(id, "onScriptLoaded", payload)
    }
}
