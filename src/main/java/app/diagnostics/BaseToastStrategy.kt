package app.diagnostics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import ui.toast.CustomToast
import ui.toast.ToastViewFactory

/**
 * Creates and shows toasts on the main thread, one at a time: showing a toast cancels the one
 * before. Subclasses choose the kind of toast in createToast.
 */
abstract class BaseToastStrategy {

    private val mHandler = Handler(Looper.getMainLooper())

    private var mApplication: Application? = null

    private var mLastToast: CustomToast? = null

    fun registerStrategy(application: Application?) {
        mApplication = application
    }

    abstract fun createToast(params: ToastParams?): CustomToast

    fun showToast(params: ToastParams) {
        mHandler.post {
            mLastToast?.cancel()
            val toast = createToast(params)
            // A platform toast given a custom view refuses setText, so the text goes into the
            // view's message TextView when there is one.
            val messageView = (toast as? Toast)?.view?.let { toast.findMessageView(it) }
            if (messageView != null) {
                messageView.text = params.message ?: ""
            } else {
                toast.setText(params.message ?: "")
            }
            toast.setDuration(params.duration)
            toast.show()
            mLastToast = toast
        }
    }

    fun cancelToast() {
        mHandler.post {
            mLastToast?.cancel()
            mLastToast = null
        }
    }

    fun getForegroundActivity(): Activity? = ActivityLifecycleTracker.getInstance().foregroundActivity

    fun isActivityAvailable(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Applies style, or ToastRegistry's view factory when style is null: its view, gravity,
     * offsets and margins.
     */
    fun diyToastStyle(toast: CustomToast, style: ToastViewFactory<out View>?) {
        val factory = style ?: ToastRegistry.viewFactory ?: return
        toast.setView(ToastRegistry.createView(factory, mApplication))
        toast.setGravity(factory.gravity, factory.xOffset, factory.yOffset)
        toast.setMargin(factory.horizontalMargin, factory.verticalMargin)
    }

    /**
     * A platform toast from the background can't carry a custom view from Android 11 on.
     */
    fun isSupportToastStyle(toast: CustomToast): Boolean =
        toast is ActivityToast || toast is OverlayToast || Build.VERSION.SDK_INT < Build.VERSION_CODES.R

    /** Whether toasts that can't be styled are shown unstyled (true) or styled anyway (false). */
    open fun onlyShowSystemToastStyle(): Boolean = true
}
