/*
 * Runs one fixed action on an untyped target, chosen by the integer caseSelector given at
 * construction. Both values are read-only, so every run repeats the same branch. Each branch casts
 * target to the type it needs, so the caller must pair each selector with a target of matching
 * runtime type, or run throws ClassCastException. Most branches pass the target to a function on
 * its class; a few call a member directly, and one starts a coroutine.
 */
package unnamed

import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.widget.ContentLoadingProgressBar
import androidx.media3.exoplayer.hls.HlsSampleStreamWrapper
import androidx.paging.LivePagedList
import androidx.room.AutoCloser
import androidx.room.QueryInterceptorDatabase
import androidx.room.RoomTrackingLiveData
import androidx.work.CoroutineWorker
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler

import com.airbnb.android.react.lottie.LottieAnimationViewManagerImpl
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.facebook.react.bridge.CatalystInstanceImpl
import com.facebook.react.devsupport.DoubleTapReloadRecognizer
import com.facebook.react.modules.debug.DevSettingsModule
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.common.util.concurrent.Futures
import com.swmansion.gesturehandler.core.GestureHandler
import com.therouter.flow.Task
import com.ximalaya.reactnative.module.NativeRNAudioPlayerModule
import com.ximalaya.reactnative.spec.NativeTipViewModule
import com.ximalaya.ting.android.car.sdk.MediaSessionHookContext
import com.ximalaya.ting.android.car.sdk.pay.dialog.PurchaseDialog
import com.ximalaya.ting.app.ui.purchase.utils.PurchaseDialogParamsListener

import diagnostics.UpdateChecker

import java.util.concurrent.ScheduledFuture

import app.playback.BreakPointManager2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 根据 caseSelector 对 target 执行对应的回调操作
class CallbackRunnable(
    val target: Any,
    val caseSelector: Int
) : Runnable {
    override fun run() {
        // Selectors 0 to 23 each have their own branch; any other value, negatives included,
        // reaches the last branch, which needs a Task target.
        when (caseSelector) {
            0 -> FloatBallView.hideTextAfterCollapse(target as FloatBallView)
            1 -> Carousel.a(target as Carousel)
            2 -> ContentLoadingProgressBar.b(target as ContentLoadingProgressBar)
            // Here the target's own onPrepared is called, so any implementation of
            // HlsSampleStreamWrapper.Callback is accepted.
            3 -> (target as HlsSampleStreamWrapper.Callback).onPrepared()
            4 -> LivePagedList.a(target as LivePagedList<*>)
            5 -> AutoCloser.b(target as AutoCloser)
            6 -> QueryInterceptorDatabase.l(target as QueryInterceptorDatabase)
            7 -> RoomTrackingLiveData.a(target as RoomTrackingLiveData<*>)
            8 -> CoroutineWorker.a(target as CoroutineWorker)
            9 -> DelayMetCommandHandler.a(target as DelayMetCommandHandler)
            10 -> LottieAnimationViewManagerImpl.b(target as LottieAnimationView)
            11 -> LottieDrawable.l(target as LottieDrawable)
            12 -> CatalystInstanceImpl.c(target as CatalystInstanceImpl)
            13 -> DoubleTapReloadRecognizer.a(target as DoubleTapReloadRecognizer)
            14 -> DevSettingsModule.b(target as DevSettingsModule)
            15 -> MaterialTimePicker.b(target as MaterialTimePicker)
            16 -> Futures.b(target as ScheduledFuture<*>)
            17 -> GestureHandler.a(target as GestureHandler<*>)
            18 -> NativeRNAudioPlayerModule.initObserverOnUi(target as NativeRNAudioPlayerModule)
            19 -> NativeTipViewModule.runHideLoading(target as NativeTipViewModule)
            20 -> MediaSessionHookContext.MediaSessionHookContextImpl.runStopForeground(target as MediaSessionHookContext.MediaSessionHookContextImpl)
            21 -> PurchaseDialogParamsListener.resizeOnSetSize(target as PurchaseDialog)
            // The check runs on the enclosing UpdateChecker, reached through the Trigger's this$0
            // reference, not on the trigger itself.
            22 -> (target as UpdateChecker.Trigger).`this$0`.runCheckAndUpdate()
            23 -> {
                val manager = target as BreakPointManager2
                // Launching on Dispatchers.Default in the owner's scope lets run return at once
                // while loadBreakPointData runs on a background thread; if that scope is already
                // cancelled, the load does not run.
                manager.owner.scope.launch(Dispatchers.Default) {
                    manager.loadBreakPointData()
                }
            }
            else -> Task.a(target as Task)
        }
    }
}
