/*
 * Lets JavaScript show a loading state, show an error message or hide loading on the view
 * registered for this React context. Each call is posted to the main thread, where the view is
 * looked up in XMReactViewRegistry and updated if one is found. Calls run in the order they were
 * posted.
 */
package com.ximalaya.reactnative.spec

import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import com.ximalaya.reactnative.widgets.XMReactViewRegistry
import com.ximalaya.reactnative.utils.Logger

class NativeTipViewModule(reactContext: ReactApplicationContext) : NativeTipViewSpec(reactContext) {
    /**
     * Bound to the main looper so view changes run on the UI thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    override fun getName(): String {
        return NAME
    }

    override fun showLoading() {
        mHandler.post {
            // The lookup runs inside the posted block, so it uses the registry's state at run
            // time. A null result makes the call a no-op.
            val tipView = XMReactViewRegistry.Holder.instance.findViewByContext(reactApplicationContext)
            Logger.d("showLoading $tipView-${tipView?.mBundleName}")
            tipView?.showLoading()
        }
    }

    override fun showError(message: String?) {
        mHandler.post {
            val tipView = XMReactViewRegistry.Holder.instance.findViewByContext(reactApplicationContext)
            Logger.d("showError $tipView-${tipView?.mBundleName}")
            tipView?.showError(message)
        }
    }

    override fun hideLoading() {
        mHandler.post {
            val tipView = XMReactViewRegistry.Holder.instance.findViewByContext(reactApplicationContext)
            Logger.d("hideLoading $tipView-${tipView?.mBundleName}")
            tipView?.hideLoading()
        }
    }

    companion object {
        const val NAME = "TipView"
    }
}
