/*
 * Wraps toast display for the app behind one object whose state must be set up by init before use.
 * init stores the Application, fills the shared ToastRegistry with the context, an XmToastStrategy
 * as manager and a view factory, and registers the activity tracker. The showToast overloads all
 * go through the replaceable toast lambda into makeToast. makeToast packs the text and duration
 * into ToastParams and hands them to ToastRegistry.show. clearAllToastTask and showToastWithEffect
 * work on the same registry.
 */
package com.ximalaya.ting.base.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.StringRes
import com.ximalaya.ting.base.R
import com.ximalaya.ting.common.utils.ext.getDp2px
import com.ximalaya.ting.base.utils.log.XMLog
import ui.toast.ToastViewFactory
import app.diagnostics.ActivityLifecycleTracker
import app.diagnostics.ToastParams
import app.diagnostics.ToastRegistry

/**
 * @Description ： Toast 封装工具类，提供弹出 Toast 的方法。
 *
 */
object ToastUtil {
    private const val TAG = "ToastUtil"

    private var mContext: Application? = null

    private fun getMContext(): Application =
        mContext ?: throw IllegalStateException("还未初始化土司工具类！！！")

    /**
     * Every showToast goes through this lambda, so assigning a new one redirects all toasts away
     * from makeToast.
     */
    @JvmStatic
    var toast: (CharSequence, duration: Int) -> Unit = { message, duration ->
        makeToast(message, duration)
    }

    /**
     * 显示Toast
     */
    @JvmStatic
    fun showToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        try {
            // Any Throwable from the lambda is logged and dropped, so showing a toast never throws
            // to the caller.
            toast(message, duration)
        } catch (e: Throwable) {
            XMLog.e(TAG, "Looper exception", e)
        }
    }

    @JvmStatic
    fun showDebugToast(res: String) {
    }

    /**
     * 显示Toast
     */
    @JvmStatic
    fun showToast(message: CharSequence) {
        showToast(message, Toast.LENGTH_SHORT)
    }

    internal fun makeToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        // Until init has filled all three registry fields, the message is silently dropped.
        if (ToastRegistry.context == null || ToastRegistry.manager == null || ToastRegistry.viewFactory == null) {
            return
        }
        when (duration) {
            Toast.LENGTH_SHORT -> {
                ToastRegistry.show(ToastParams().apply {
                    this.message = message
                    this.duration = Toast.LENGTH_SHORT
                })
            }
            Toast.LENGTH_LONG -> {
                ToastRegistry.show(ToastParams().apply {
                    this.message = message
                    this.duration = Toast.LENGTH_LONG
                })
            }
            else -> {
                ToastRegistry.show(ToastParams().apply {
                    this.message = message
                })
            }
        }
    }

    /**
     * 显示Toast
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        // getMContext throws IllegalStateException if init has not run, so this overload needs
        // init first, unlike the CharSequence ones.
        val context: Context? = getMContext()
        showToast(context?.getString(resId) ?: "", duration)
    }

    /**
     * 显示带特效的Toast
     */
    @JvmStatic
    fun showToastWithEffect(message: CharSequence) {
        // The effect layout is set only around this one call and then put back, so later toasts
        // use the plain view_toast layout.
        ToastRegistry.setToastLayout(R.layout.view_image_toast)
        showToast(message, Toast.LENGTH_SHORT)
        ToastRegistry.setToastLayout(R.layout.view_toast)
    }

    /**
     * 取消当前的Toast
     */
    @JvmStatic
    fun clearAllToastTask() {
        // Uses the same three-field guard as makeToast, so cancelling before init does nothing.
        if (ToastRegistry.context != null) {
            val manager = ToastRegistry.manager
            if (manager != null && ToastRegistry.viewFactory != null) {
                manager.cancelToast()
            }
        }
    }

    /**
     * 初始化土司工具类
     */
    @JvmStatic
    fun init(context: Application) {
        // mContext is replaced on every call, but the registry below is only filled once.
        mContext = context
        val toastStrategy = XmToastStrategy(context)
        val viewFactory: ToastViewFactory<View> = object : ToastViewFactory<View> {
            override fun getXOffset(): Int = 0

            // Offset from the bottom edge: 100dp normally, and 100 + 144 = 244dp on the channel
            // named here.
            override fun getYOffset(): Int = getDp2px(100).toInt() + if (AppUtil.getChannel() == "lingpao3_5") getDp2px(144)
                    .toInt() else 0

            override fun getHorizontalMargin(): Float = 0f
            override fun getVerticalMargin(): Float = 0f

            // The passed context is ignored. With attachToRoot true, inflate returns the new
            // LinearLayout holding the view_toast layout.
            override fun createView(context: Context?): View {
                return LayoutInflater.from(getMContext())
                    .inflate(R.layout.view_toast, LinearLayout(getMContext()), true)
            }

            override fun getGravity(): Int = Gravity.BOTTOM

            @SuppressLint("WrongConstant")
            private fun getDisplayId(): Int {
                var displayId = 0
                try {
                    val context: Context? = getMContext()
                    val activity = ActivityStackManager.getInstance().currentActivity
                    return if (activity != null) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            activity.display?.displayId ?: 0
                        } else {
                            @Suppress("DEPRECATION")
                            activity.windowManager.defaultDisplay.displayId
                        }
                    } else {
                        val windowManager = context?.getSystemService(
                            Context.WINDOW_SERVICE
                        ) as? WindowManager

                        windowManager?.let {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                                it.defaultDisplay?.displayId ?: 0
                            } else {
                                @Suppress("DEPRECATION")
                                it.defaultDisplay.displayId
                            }
                        } ?: 0
                    }

                } catch (e: Exception) {
                    XMLog.e(TAG, "getDisplayId error", e)
                }
                return displayId
            }
        }

        // Runs setup only while any registry field is missing, so a repeated init does not
        // register the lifecycle tracker twice.
        if (ToastRegistry.context == null || ToastRegistry.manager == null || ToastRegistry.viewFactory == null) {
            ToastRegistry.context = context

            //init activity tracker
            ActivityLifecycleTracker.getInstance().let {
                context.registerActivityLifecycleCallbacks(it)
            }
            ToastRegistry.manager = toastStrategy
            // The strategy is registered after it is stored as the manager, using the context just
            // placed in the registry.
            toastStrategy.registerStrategy(ToastRegistry.context)
            ToastRegistry.viewFactory = viewFactory
        }
    }
}
