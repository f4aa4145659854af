/*
 * Answers screen questions from two kinds of source. Type and orientation come from one width and
 * height pair, where a size recorded by setScreenRawSize wins and display metrics are otherwise
 * read on every call. The dp sizes, the low-screen ratio and the activity check read a
 * configuration instead.
 */
package com.ximalaya.ting.base.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.global.GlobalVariable

/**
 * 屏幕尺寸、屏幕类型与横竖屏判断。尺寸优先取 setScreenRawSize 记录的窗口大小，未记录时取应用的 DisplayMetrics。
 */
object ScreenUtil {

    /** 宽高比不小于该值为超窄屏（如 1920x720） */
    private const val ULTRA_NARROW_RATIO = 2.5f

    /** 宽高比落在 [1/SQUARE_RATIO, SQUARE_RATIO] 内为方屏 */
    private const val SQUARE_RATIO = 1.25f

    /** 最小宽度低于该 dp 的屏幕按比例缩小 */
    private const val LOW_SCREEN_WIDTH_DP = 720f

    private var screenRawWidth = 0
    private var screenRawHeight = 0

    /**
     * 记录窗口（decorView）的实际大小
     */
    fun setScreenRawSize(width: Int, height: Int) {
        screenRawWidth = width
        screenRawHeight = height
    }

    private fun screenSize(): IntArray {
        // A recorded zero in either dimension falls back to display metrics, so
        // setScreenRawSize(0, 0) undoes a recording.
        if (screenRawWidth > 0 && screenRawHeight > 0) {
            return intArrayOf(screenRawWidth, screenRawHeight)
        }
        val metrics = BaseApplication.getContext().resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * 由宽高比得出屏幕类型；宽或高为 0 时为 ScreenType.NULL
     */
    fun getScreenType(): ScreenType {
        val (width, height) = screenSize()
        if (width <= 0 || height <= 0) return ScreenType.NULL
        // For example, 1920x720 gives 2.67 (ULTRA_NARROW), 1280x720 gives 1.78 (LANDSCAPE),
        // 1000x1000 gives 1.0 (SQUARE, inside [0.8, 1.25]), and 720x1280 gives 0.56 (PORTRAIT).
        val ratio = width.toFloat() / height
        return when {
            ratio >= ULTRA_NARROW_RATIO -> ScreenType.ULTRA_NARROW
            ratio > SQUARE_RATIO -> ScreenType.LANDSCAPE
            ratio >= 1 / SQUARE_RATIO -> ScreenType.SQUARE
            else -> ScreenType.PORTRAIT
        }
    }

    fun isLandscape(): Boolean {
        val (width, height) = screenSize()
        // Equal width and height count as portrait here.
        return width > height
    }

    val isLandscape: Boolean
        /**
         * The JvmName gives this getter a Java name distinct from the isLandscape method.
         */
        @JvmName("isLandscapeValue") get() = isLandscape()

    /**
     * 以 Activity 当前的配置判断；activity 为空时按屏幕尺寸判断
     */
    fun isLandscape(activity: Activity?): Boolean {
        activity ?: return isLandscape()
        // An undefined or square configuration orientation also gives false.
        return activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun onBindLayoutOrientation(): Orientation {
        return if (isLandscape()) Orientation.LANDSCAPE else Orientation.PORTRAIT
    }

    /**
     * 方屏为 rect 屏
     */
    fun isRectScreen(): Boolean = getScreenType() == ScreenType.SQUARE

    /**
     * 多窗口模式：0 否，1 是（由页面在 onMultiWindowModeChanged 中记录）
     */
    fun getMultiWindowMode(): Int = GlobalVariable.fixMultiWindowMode

    val multiWindowMode: Int
        @JvmName("multiWindowModeValue") get() = getMultiWindowMode()

    /**
     * Any value above 0 counts as multi-window.
     */
    fun isInMultiWindowMode(): Boolean = getMultiWindowMode() > 0

    /**
     * 弹窗参照的屏幕大小 [宽, 高]（px）
     */
    fun getScreenDialogSize(context: Context): IntArray = screenSize()

    fun getPlayerScreenDialogSize(context: Context): FloatArray {
        val (width, height) = getScreenDialogSize(context)
        return floatArrayOf(width.toFloat(), height.toFloat())
    }

    /**
     * 屏幕大小 [宽, 高]（dp）
     */
    fun getScreenSizeDp(context: Context): IntArray {
        val configuration = context.resources.configuration
        // These are the configuration's dp values, so they can disagree with the recorded pixel
        // size that the other methods use.
        return intArrayOf(configuration.screenWidthDp, configuration.screenHeightDp)
    }

    fun getDisplayHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * 低分辨率屏幕下的缩放比例：最小宽度低于 720dp 时为 最小宽度/720，否则为 1
     */
    fun getLowScreenRatio(context: Context): Float {
        val smallestWidthDp = context.resources.configuration.smallestScreenWidthDp
        // For example, a smallest width of 360dp gives 0.5 and 540dp gives 0.75, while 720dp or
        // more, or an unset 0, gives 1.
        if (smallestWidthDp <= 0 || smallestWidthDp >= LOW_SCREEN_WIDTH_DP) return 1f
        return smallestWidthDp / LOW_SCREEN_WIDTH_DP
    }

    fun getStatusBarHeight(): Int = systemDimension("status_bar_height")

    fun getNavigationBarHeight(): Int = systemDimension("navigation_bar_height")

    val navigationBarHeight: Int
        @JvmName("navigationBarHeightValue") get() = getNavigationBarHeight()

    private fun systemDimension(name: String): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier(name, "dimen", "android")
        // getIdentifier returns 0 when the system has no such dimension, so the height is 0 rather
        // than an exception.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
