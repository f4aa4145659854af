/*
 * Runs one fixed step on an untyped target, chosen by the read-only caseSelector, so each run of
 * an instance repeats the same branch. Every branch casts target to the type it expects, and a
 * mismatch makes run throw ClassCastException. Most branches forward the target to a function on
 * its class. The inline branches do four things: decrement a counter and hide at zero, trigger the
 * UI scheduler under a lock, finish activities with a fallback, or release a held player.
 */
package unnamed

import android.app.Activity
import android.util.Log

import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ComputableLiveData
import androidx.media3.exoplayer.source.preload.PreloadMediaSource
import androidx.room.QueryInterceptorDatabase
import androidx.room.QueryInterceptorStatement

import com.airbnb.lottie.LottieCompositionFactory
import com.chad.library.adapter4.loadState.leading.LeadingLoadStateAdapter
import com.facebook.react.bridge.CatalystInstanceImpl
import com.facebook.react.devsupport.LogBoxModule
import com.facebook.react.devsupport.a_2
import com.facebook.react.devsupport.c0_2
import com.facebook.react.modules.core.ReactChoreographer
import com.reactnativepagerview.NestedScrollableHost
import com.reactnativepagerview.PagerViewViewManagerImpl
import com.swmansion.gesturehandler.core.LongPressGestureHandler
import com.swmansion.rnscreens.ScreenFragmentWrapper
import com.swmansion.rnscreens.ScreenStack
import com.swmansion.worklets.AndroidUIScheduler
import com.therouter.TheRouter
import com.ximalaya.reactnative.module.NativeAlbumDetailModule
import com.ximalaya.ting.android.car.sdk.agent.focus.UnrecoverableAudioFocusManager
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.app.ui.main.playbar.PlayBarFragment
import com.ximalaya.ting.app.ui.onekeylisten.view.OneKeyListenActivity
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.sdk.service.PlayerService

import app.playback.PlayerHolder

import java.util.ArrayList
import java.util.zip.ZipInputStream

// 根据 caseSelector 对 target 执行对应的延迟操作
class ReleaseRunnable(
    val target: Any,
    val caseSelector: Int
) : Runnable {
    override fun run() {
        // Selectors 0 to 23 each have a branch; any other value, negatives included, treats target
        // as a PlayerHolder and releases its player.
        when (caseSelector) {
            0 -> FloatBallView.expandOnTap(target as FloatBallView)
            1 -> AndroidComposeView.d(target as AndroidComposeView)
            2 -> ContentLoadingProgressBar.d(target as ContentLoadingProgressBar)
            3 -> ComputableLiveData.b(target as ComputableLiveData<*>)
            4 -> PreloadMediaSource.c(target as PreloadMediaSource)
            5 -> QueryInterceptorDatabase.j(target as QueryInterceptorDatabase)
            6 -> QueryInterceptorStatement.g(target as QueryInterceptorStatement)
            // This branch expects a ZipInputStream as its target.
            7 -> LottieCompositionFactory.o(target as ZipInputStream)
            8 -> CatalystInstanceImpl.g(target as CatalystInstanceImpl)
            9 -> {
                // 计数归零时隐藏并清除显示标记
                val holder: c0_2 = target as a_2
                // The decrement happens before the test. With q_2 at 2, the first run leaves 1 and
                // changes nothing else; the second run reaches 0, hides k and sets p to false.
                if (--holder.q_2 == 0) {
                    holder.k.hide()
                    holder.p = false
                }
            }
            10 -> LogBoxModule.c(target as LogBoxModule)
            11 -> ReactChoreographer.b(target as ReactChoreographer)
            12 -> PagerViewViewManagerImpl.b(target as NestedScrollableHost)
            13 -> LongPressGestureHandler.b(target as LongPressGestureHandler)
            14 -> ScreenStack.b(target as ScreenFragmentWrapper)
            15 -> {
                val androidUIScheduler = target as AndroidUIScheduler
                // The flag in b is read while holding b's monitor, so the check and the triggerUI
                // call happen as one step with respect to other code synchronized on b.
                synchronized(androidUIScheduler.b) {
                    if (androidUIScheduler.b.get()) {
                        androidUIScheduler.triggerUI()
                    }
                }
            }
            16 -> TheRouter.b(target as String)
            17 -> NativeAlbumDetailModule.runRelease(target as NativeAlbumDetailModule)
            18 -> PlayBarFragment.schedulePrintViewSizes(target as PlayBarFragment)
            19 -> OneKeyListenActivity.resumePlaybackIfNeeded(target as OneKeyListenActivity)
            20 -> PlayerService.syncMediaState(target as PlayerService)
            21 -> {
                try {
                    // Finishing every activity through ActivityStackManager is tried first; the
                    // target list is used only if that call throws.
                    ActivityStackManager.getInstance().finishAllActivity()
                    Log.d("BackgroundMemoryRelease", "releaseMemory: finished all activities via ActivityStackManager")
                } catch (e: Exception) {
                    Log.d("BackgroundMemoryRelease", "releaseMemory: error finishing all activities via ActivityStackManager", e)
                    // The cast sits inside the catch, so a target of another type fails only when
                    // the fallback is needed.
                    val targetActivities = target as ArrayList<Activity?>
                    for (activity in targetActivities) {
                        // Null entries and activities already finishing or destroyed are skipped,
                        // so finish is not called a second time on one activity.
                        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                            // Each finish has its own try, so an activity that throws is logged
                            // and the loop goes on to the rest.
                            try {
                                activity.finish()
                                Log.d("BackgroundMemoryRelease", "releaseMemory: destroyed activity=${activity.javaClass.simpleName}")
                            } catch (e: Exception) {
                                Log.d("BackgroundMemoryRelease", "releaseMemory: error destroying activity=${activity.javaClass.simpleName}", e)
                            }
                        }
                    }
                }
            }
            22 -> UnrecoverableAudioFocusManager.handleNoopResponse(target as UnrecoverableAudioFocusManager)
            23 -> LeadingLoadStateAdapter.a(target as LeadingLoadStateAdapter)
            else -> {
                val playerHolder = target as PlayerHolder
                XSDKLog.i("WMP", "release")
                // The release log line is written even when player is null; in that case nothing
                // is released.
                playerHolder.player?.release()
            }
        }
    }
}
