/*
 * Keeps the app's day/night choice as a process-wide singleton, storing the chosen mode and the
 * follow-system flag in private SharedPreferences and pushing the mode into AppCompatDelegate. The
 * three-argument setUIMode stores the follow flag and routes to applyMode. applyMode validates the
 * mode, skips an unchanged one, persists it, applies it and publishes the resulting night state
 * through uiModeLiveData. Calls made off the main thread are posted to the main looper.
 * recoverMode reads the stored values back and replays them through setUIMode, and a registered
 * listener takes over the follow-system case instead of AppCompatDelegate.
 */
package com.ximalaya.ting.base.theme

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.internal.ContextUtils
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.log.XMLog

object ThemePreference {
    private const val TAG = "ThemePreference"
    private const val SHARED_PREFERENCES_NAME = "theme.preferences"
    private const val KEY_UI_MODE = "key_ui_mode"
    private const val KEY_UI_MODE_FOLLOW_SYSTEM = "key_ui_mode_follow_system"

    /**
     * Set only by the three-argument setUIMode. It starts false, so the two-argument setUIMode
     * only logs an error until that has run with isFollow true.
     */
    private var isFollowSystem = false

    /**
     * Last mode applied in memory. It starts at MODE_NIGHT_UNSPECIFIED, which verifyMode rejects
     * as input, so the first valid applyMode never hits the unchanged-mode return.
     */
    private var sDefaultNightMode = AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
    private var isForceUIMode = false
    private var mModeChangeListener: IThemeModeChangeListener? = null
    /**
     * Holds false until a mode is applied; it is set through value, so it is only written from the
     * main thread.
     */
    private val _NightModeLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    fun isFollowSystem() = isFollowSystem

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }


    private fun getPreferencesUiMode(context: Context): Int {
        // A missing key falls back to the current in-memory mode, not a fixed default.
        return getSharedPreferences(context).getInt(KEY_UI_MODE, sDefaultNightMode)
    }

    private fun getPreferencesIsFollowSystem(context: Context): Boolean {
        // A missing flag reads as true, so with nothing stored recoverMode follows the system.
        return getSharedPreferences(context).getBoolean(KEY_UI_MODE_FOLLOW_SYSTEM, true)
    }


    /**
     * 在主线程上应用并保存mode
     */
    private inline fun applyModeOnMain(uiMode: Int, context: Context) {
        // Same steps as applyMode's main-thread branch, but run later from the posted Runnable.
        // The equality check therefore sees sDefaultNightMode as it is when the Runnable runs, and
        // an invalid mode throws on the main thread rather than in the caller.
        verifyMode(uiMode)
        if (uiMode == sDefaultNightMode) {
            return
        }
        sDefaultNightMode = uiMode
        getSharedPreferences(context).edit().putInt(KEY_UI_MODE, uiMode).apply()
        AppCompatDelegate.setDefaultNightMode(uiMode)
        _NightModeLiveData.value = isNightMode(context)
        if (shouldRecreateActivityOnOptionChanged()) {
            recreateActivityIfPossible(context)
        }
    }

    /**
     * Changes memory only: nothing is written to preferences or passed to AppCompatDelegate, and
     * isForceUIMode is set but never cleared here.
     */
    private fun forceUIMode(defaultMode: Int) {
        isForceUIMode = true
        sDefaultNightMode = defaultMode
    }

    /**
     * Always false, so applyMode never reaches recreateActivityIfPossible.
     */
    private fun shouldRecreateActivityOnOptionChanged(): Boolean {
        return false
    }

    @SuppressLint("RestrictedApi")
    private fun recreateActivityIfPossible(context: Context) {
        // Returns null for a context with no Activity behind it, such as the application context,
        // and then nothing is recreated; the call needs the RestrictedApi suppression above.
        val activity = ContextUtils.getActivity(context)
        if (activity != null) {
            activity.recreate()
        }
    }

    /**
     * 校验传入的mode是否合理
     */
    private fun verifyMode(value: Int) {
        // Only NO, YES and FOLLOW_SYSTEM pass; for example MODE_NIGHT_UNSPECIFIED or
        // MODE_NIGHT_AUTO_BATTERY throws.
        if (value != AppCompatDelegate.MODE_NIGHT_YES &&
            value != AppCompatDelegate.MODE_NIGHT_NO &&
            value != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        ) {
            throw IllegalStateException(
                "${ThemePreference::class.java.name} receive an invalid mode value <$value>"
            )
        }
        XMLog.i(TAG, "verifyMode night mode >> $value")
    }

    fun applyMode(context: Context, uiMode: Int) {
        XMLog.i(TAG, "applyMode: uiMode = $uiMode, sDefaultNightMode = $sDefaultNightMode")
        // 非主线程调用时切换到主线程执行
        if (Looper.getMainLooper() == Looper.myLooper()) {
            verifyMode(uiMode)
            // An unchanged mode writes nothing and emits no LiveData value.
            if (uiMode == sDefaultNightMode) {
                return
            }
            sDefaultNightMode = uiMode
            getSharedPreferences(context).edit().putInt(KEY_UI_MODE, uiMode).apply()
            AppCompatDelegate.setDefaultNightMode(uiMode)
            // Reads the sDefaultNightMode just set, so YES and NO give a fixed answer and
            // FOLLOW_SYSTEM reads the context's configuration.
            _NightModeLiveData.value = isNightMode(context)
            if (shouldRecreateActivityOnOptionChanged()) {
                recreateActivityIfPossible(context)
            }
        } else {
            // The caller returns before the mode is applied, and the context stays referenced
            // until the Runnable runs.
            Handler(Looper.getMainLooper()).post {
                applyModeOnMain(uiMode, context)
            }
        }
    }

    val uiModeLiveData: LiveData<Boolean>
        get() = _NightModeLiveData

    /**
     * Only FOLLOW_SYSTEM or UNSPECIFIED consults the configuration. For example, uiMode 0x21
     * masked with 0x30 gives 0x20, which is UI_MODE_NIGHT_YES, so the result is true. Undefined
     * night bits give false.
     */
    fun isNightMode(context: Context = BaseApplication.getContext()): Boolean {
        val isNight = when (sDefaultNightMode) {
            AppCompatDelegate.MODE_NIGHT_YES -> {
                true
            }
            AppCompatDelegate.MODE_NIGHT_NO -> {
                false
            }
            else -> {
                when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        true
                    }
                    Configuration.UI_MODE_NIGHT_NO -> {
                        false
                    }
                    else -> {
                        XMLog.i(TAG, "isNightMode: MODE_NIGHT_UNSPECIFIED")
                        false
                    }
                }
            }
        }
        XMLog.i(TAG, "isNightMode: $isNight")
        return isNight
    }

    fun getApplyMode(): Int {
        return sDefaultNightMode
    }

    /**
     * With the follow flag set, the night argument is ignored. Otherwise only a stored YES leads
     * to night, and any other value leads to NO.
     */
    fun recoverMode(context: Context) {
        val followSystem = getPreferencesIsFollowSystem(context)
        if (followSystem) {
            setUIMode(context, true, true)
        } else {
            val nightMode = getPreferencesUiMode(context)
            XMLog.i(TAG, "recoverMode: uiMode = $nightMode")
            setUIMode(context, false, nightMode == AppCompatDelegate.MODE_NIGHT_YES)
        }
    }

    /**
     * Holds a single listener; a new registration replaces the previous one.
     */
    fun registerThemeChangeListener(listener: IThemeModeChangeListener) {
        mModeChangeListener = listener
    }

    /**
     * Applies an explicit YES or NO while the follow flag in memory and in preferences stays true.
     */
    fun setUIMode(context: Context, isNightMode: Boolean) {
        if (isFollowSystem) {
            applyMode(context, if (isNightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            XMLog.e(TAG, "setUIMode: Not Follow System, Don't invoke this method.")
        }
    }

    // isFollowSystem 和isNightMode关联
    fun setUIMode(context: Context, isFollow: Boolean, isNightMode: Boolean) {
        XMLog.i(TAG, "setUIMode: isFollow = $isFollow, isNightMode = $isNightMode")
        // The flag is saved before the mode is applied and even if applyMode later returns early.
        getSharedPreferences(context).edit().putBoolean(KEY_UI_MODE_FOLLOW_SYSTEM, isFollow).apply()
        isFollowSystem = isFollow
        if (isFollow) {
            // onApplyFollowSystem returns Unit, which is non-null, so applyMode runs only when no
            // listener is registered. With a listener, no mode is applied here.
            mModeChangeListener?.onApplyFollowSystem()
                ?: applyMode(context, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else {
            if (isNightMode) {
                applyMode(context, AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                applyMode(context, AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

    // 参考AppCompatDelegate来的
    const val MODE_LIGHT = AppCompatDelegate.MODE_NIGHT_NO
    /**
     * Map one to one onto AppCompatDelegate values, so they pass verifyMode.
     */
    const val MODE_DARK = AppCompatDelegate.MODE_NIGHT_YES
    const val MODE_SYSTEM = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
}
