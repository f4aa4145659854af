/*
 * Lets JS control the hosting screen and lets native code push navigation events into JS. Each new
 * module stores its context in a companion field. The static jumpToPage and jumptoRouter therefore
 * emit through the most recently created instance, and they do nothing before any instance exists.
 * finish closes the host in a way that depends on the activity type. start hands routing to
 * RNRouter and settles the JS promise from its callback. setPageType switches the host activity's
 * layout mode on the main thread.
 */
package com.ximalaya.reactnative.module

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.ximalaya.reactnative.spec.NativePageSpec
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.reactnative.RNRouter
import com.ximalaya.ting.reactnative.RNRouterCallback
import com.ximalaya.ting.reactnative.container.FLAG_FINISH_RN
import com.ximalaya.ting.reactnative.container.IScreenHandler
import com.ximalaya.ting.reactnative.util.RNUtils

class NativePageModule(reactContext: ReactApplicationContext) :
    NativePageSpec(reactContext) {

    companion object {
        const val NAME = "Page"
        private const val TAG = "PageModule"

        private const val EVENT_JUMP_TO_PAGE_CHANED = "onJumpToPageChanged"
        private const val EVENT_JUMP_TO_PAGE_ROUTER = "onJumpToPageRouter"
        /**
         * Overwritten by every constructed instance and never cleared here, so it keeps the last
         * context.
         */
        private var sReactContext: ReactApplicationContext? = null

        @JvmStatic
        fun jumpToPage(page: Int, extraParams: Map<String, Any?>? = null) {
            XMLog.i(TAG, "entry jumpToPage")
            val context = sReactContext ?: return
            val params = Arguments.createMap()
            params.putInt("page", page)
            // "params" is present only when extras are non-empty: jumpToPage(2) sends {page: 2},
            // while jumpToPage(2, mapOf("a" to 1)) also sends params {a: 1}.
            if (extraParams != null && extraParams.isNotEmpty()) {
                val subParams = Arguments.makeNativeMap(extraParams)
                params.putMap("params", subParams)
            }

            XMLog.i(TAG, "entry jumpToPage $params")
            RNUtils.sendEvent(context, EVENT_JUMP_TO_PAGE_CHANED, params)
        }

        @JvmStatic
        fun jumptoRouter(uri: String?) {
            XMLog.i(TAG, "entry jumptoRouter")
            val context = sReactContext ?: return
            // Trimming is used only for this check. "  " is dropped, but " a " is sent with its
            // spaces.
            if (uri?.trim().isNullOrEmpty()) {
                XMLog.i(TAG, "entry jumptoRouter uri is null")
                return
            }

            val params = Arguments.createMap()
            XMLog.i(TAG, "params = $params")
            params.putString("url", uri)
            RNUtils.sendEvent(context, EVENT_JUMP_TO_PAGE_ROUTER, params)
        }
    }

    init {
        sReactContext = reactApplicationContext
    }

    override fun addListener(eventType: String) = Unit

    override fun removeListeners(count: Double) = Unit

    override fun finish(resultCode: Double, data: String?) {
        RNUtils.logd("z_back", "PageModule finish called >>>")
        // A FragmentActivity host closes through its RN fragment or a broadcast. No activity does
        // nothing. Any other activity receives a result and finishes directly.
        when(val activity = reactApplicationContext.currentActivity) {
            is FragmentActivity -> {
                // When a fragment is found, the work is posted to the main thread. The finish flag
                // is set before the activity finishes, and then the finish broadcast is sent. With
                // no fragment, the broadcast goes out only for an embedded RN view.
                RNUtils.queryFragmentByReactContext(reactApplicationContext)?.also { fragment ->
                    Handler(Looper.getMainLooper()).post {
                        if (fragment is IScreenHandler) {
                            fragment.setFinishFlag(FLAG_FINISH_RN)
                        }
                        fragment.activity?.finish()
                        val intent = Intent("type_rn_action_fragment_finish")
                        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent)
                    }
                } ?: run {
                    if (RNUtils.isRNEmbeddedView(reactApplicationContext)) {
                        val intent = Intent("type_rn_action_fragment_finish")
                        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent)
                    }
                }
            }

            null -> {
            }

            else -> {
                // The result code arrives from JS as a Double and is truncated, so -1.0 becomes
                // -1. The data string is attached under the "result" extra.
                val intent = Intent()
                intent.putExtra("result", data)
                activity.setResult(resultCode.toInt(), intent)
                activity.finish()
            }
        }
    }

    override fun start(uri: String, promise: Promise) {
        // currentActivity may be null, and it is passed to RNRouter unchanged.
        val activity = currentActivity
        val parsedUri = Uri.parse(uri)
        RNRouter.goPage(pageUri = parsedUri,
            activity = activity,
            object : RNRouterCallback {
                override fun onSuccess(obj: Any?) {
                    promise.resolve(obj)
                }
                override fun onFail(code: String?, msg: String?) {
                    // A null error code is replaced with "err" so the promise always rejects with
                    // a code.
                    promise.reject(code ?: "err", msg)
                }
                override fun onFail(t: Throwable?) = promise.reject("err", t?.message, t)
            }
        )
    }

    override fun setPageType(type: Double) {
        XMLog.i(TAG, "setPageType called >>> $type")
        // The host layout is changed on the main thread. The Double type is truncated, so 2.0
        // becomes 2, and only hosts that are MediaBaseActivity are affected.
        val handle = Handler(Looper.getMainLooper())
        handle.post {
            val fragment = RNUtils.queryFragmentByReactContext(reactApplicationContext)
            if (fragment?.activity is MediaBaseActivity<*>) {
                (fragment?.activity as MediaBaseActivity<*>).resetLayoutMode(type.toInt())
            }
        }
    }
}
