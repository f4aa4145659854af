/*
 * Wraps XMReactView so its loading, hide and error tip calls are routed to the hosting fragment's
 * init-loading and network-error views. The fragment is held through a weak reference, so the view
 * does not keep it alive. The class also logs every invalidate and, in debug builds, the stack
 * trace of each requestLayout.
 */
package com.ximalaya.ting.reactnative.container

import android.content.Context
import android.util.Log
import android.view.View

import com.ximalaya.reactnative.widgets.XMReactView
import com.ximalaya.reactnative.widgets.LoadingTipView
import com.ximalaya.ting.base.view.BaseFragment
import com.ximalaya.ting.reactnative.util.RNUtils

import java.lang.ref.WeakReference

class ReactLayout(context: Context, fragment: BaseFragment) : XMReactView(context) {
    private var mFragmentReference: WeakReference<BaseFragment> = WeakReference(fragment)

    fun getFragment(): BaseFragment? {
        return if (mFragmentReference != null) mFragmentReference!!.get() else null
    }
    /**
     * getTipView returns null, so no separate tip view is supplied, and each callback does nothing
     * once the fragment has been collected.
     */
    override fun initTipView(): LoadingTipView {
        return object : LoadingTipView {
            override fun getTipView(): View? {
                return null
            }

            override fun showLoading() {
                getFragment()?.showInitLoadView()
            }

            override fun hideLoading() {
                getFragment()?.hideInitLoadView()
            }

            override fun showError(message: String?) {
                getFragment()?.showNetWorkErrView()
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        RNUtils.loge("ReactLayout", "invalidate>>>")
    }

    override fun requestLayout() {
        super.requestLayout()
        // The stack trace is captured only when RNUtils.isDebug() is true, which keeps that cost
        // off ordinary layout passes.
        if (RNUtils.isDebug()) RNUtils.logd("ReactLayout", "requestLayout>>>${Log.getStackTraceString(Throwable())}")
    }
}
