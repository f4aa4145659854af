/*
 * Registers a native view under the JavaScript name MyReactWebView. Props coming from JavaScript
 * pass through the delegate, which routes them to setSourceURL. A non-null URL is loaded into the
 * view, and a null one makes the view emit an error result instead. The manager also declares the
 * onScriptLoaded bubbling event so JavaScript handlers can receive what the view emits.
 */
package com.ximalaya.reactnative.spec

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.uimanager.annotations.ReactProp
import solsario.MyReactWebViewManagerDelegate
import solsario.MyReactWebViewManagerInterface

@ReactModule(name = MyReactWebViewManager.REACT_CLASS)
class MyReactWebViewManager(context: ReactApplicationContext) :
  SimpleViewManager<MyReactWebView>(), MyReactWebViewManagerInterface<MyReactWebView> {
  private val mDelegate: MyReactWebViewManagerDelegate<MyReactWebView, MyReactWebViewManager>

  init {
    // The delegate is given this manager so it can call the interface setters. getDelegate hands
    // it out, so it is created here before any prop can arrive.
    mDelegate = MyReactWebViewManagerDelegate(this)
  }

  override fun getDelegate(): ViewManagerDelegate<MyReactWebView> {
    return mDelegate
  }

  override fun getName(): String {
    return REACT_CLASS
  }

  override fun createViewInstance(context: ThemedReactContext): MyReactWebView {
    return MyReactWebView(context)
  }

  @ReactProp(name = "sourceURL")
  override fun setSourceURL(
    view: MyReactWebView,
    sourceURL: String?
  ) {
    if (sourceURL == null) {
      // A cleared or missing URL loads nothing and reports an error result to JavaScript instead.
      view.emitOnScriptLoaded(MyReactWebView.OnScriptLoadedEventResult.error)
    } else {
      // Loads with no extra headers.
      view.loadUrl(sourceURL, emptyMap())
    }
  }

  override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
    // Maps the native event name to its bubble and capture handler names, so onScriptLoaded and
    // onScriptLoadedCapture both receive the event.
    return mapOf(
      "onScriptLoaded" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onScriptLoaded",
          "captured" to "onScriptLoadedCapture"
        )
      )
    )
  }

  companion object {
    const val REACT_CLASS: String = "MyReactWebView"
  }
}
