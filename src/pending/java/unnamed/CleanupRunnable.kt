/*
 * Performs one fixed action on an untyped target, picked by the read-only caseSelector, so
 * repeated runs repeat the same step. Each branch casts target to its own expected type, and a
 * mismatched pair makes run throw ClassCastException. Most branches delegate to a function on the
 * target's class. The two inline branches either unregister a loopback callback and close a
 * MediaSessionHook, or enqueue a play task, and both skip the work when the object they need is
 * absent.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.QueryInterceptorDatabase
import androidx.room.QueryInterceptorStatement

import com.facebook.imagepipeline.backends.okhttp3.`OkHttpNetworkFetcher$fetchWithRequest$1`
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.common.futures.SimpleSettableFuture
import com.facebook.react.devsupport.LogBoxModule
import com.facebook.react.devsupport.q0_2
import com.permissionx.guolindev.request.InvisibleFragment
import com.swmansion.gesturehandler.react.RNGestureHandlerRootHelper
import com.swmansion.rnscreens.ScreenContainer
import com.ximalaya.reactnative.module.NativeMediaCallBackModule
import com.ximalaya.ting.android.car.sdk.MediaSessionHook
import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.BaseQueue
import com.ximalaya.ting.app.ui.login.view.LogoutDialogFragment
import com.ximalaya.ting.app.ui.reactnative.ReactActivity
import com.ximalaya.ting.app.ui.splash.SplashActivity
import com.ximalaya.ting.common.observable.AlbumStateObservable

import kotlin.jvm.functions.Function0

import ai.connection.AiRadioDialogSession

import okhttp3.Call

// 根据 caseSelector 对 target 执行对应的清理操作
class CleanupRunnable(
    val target: Any,
    val caseSelector: Int
) : Runnable {

    override fun run() {
        // Any selector outside 0 to 17 falls to the last branch, which treats target as a String.
        when (caseSelector) {
            0 -> FloatBallView.autoCollapseOnTimeout(target as FloatBallView)
            1 -> (target as ComponentActivity).invalidateMenu()
            2 -> MultiInstanceInvalidationClient.b(target as MultiInstanceInvalidationClient)
            3 -> QueryInterceptorDatabase.i(target as QueryInterceptorDatabase)
            4 -> QueryInterceptorStatement.h(target as QueryInterceptorStatement)
            // Here the target must be an okhttp3 Call.
            5 -> `OkHttpNetworkFetcher$fetchWithRequest$1`.a(target as Call)
            6 -> MessageQueueThreadImpl.b(target as SimpleSettableFuture<*>)
            7 -> LogBoxModule.b(target as LogBoxModule)
            8 -> (target as q0_2).show()
            9 -> InvisibleFragment.e(target as Function0<*>)
            10 -> RNGestureHandlerRootHelper.a(target as RNGestureHandlerRootHelper)
            11 -> ScreenContainer.a(target as ScreenContainer)
            12 -> NativeMediaCallBackModule.registerPlayerStatusListener2(target as NativeMediaCallBackModule)
            13 -> {
                val sessionCallback = target as PlaybackSessionCallback
                // The loopback callback is removed from the session's controller only when
                // loopbackRegistered is set, so a callback that was never registered is never
                // passed to unregisterCallback.
                if (sessionCallback.loopbackRegistered) {
                    sessionCallback.mediaSession.controller.unregisterCallback(sessionCallback.loopbackCallback)
                    sessionCallback.log("loopback callback unregistered")
                }
                // This lookup and close run whether or not the loopback step ran; when findHook
                // returns null, nothing is closed.
                val hook: MediaSessionHook? = sessionCallback.findHook()
                hook?.close()
            }
            14 -> LogoutDialogFragment.relayoutDialog(target as LogoutDialogFragment)
            15 -> ReactActivity.runSetupNativeUIModeChanged(target as ReactActivity)
            16 -> SplashActivity.applyScreenRawSize(target as SplashActivity)
            17 -> {
                val session = target as AiRadioDialogSession
                // A session whose queue is null enqueues nothing, and the branch ends quietly.
                val queue: BaseQueue? = session.queue
                queue?.enqueuePlayTask()
            }
            else -> AlbumStateObservable.dispatchBadgeStateChange(target as String)
        }
    }
}
