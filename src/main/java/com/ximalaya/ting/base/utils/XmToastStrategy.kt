/*
 * Picks the toast implementation for each show request by checks in a fixed order. An overlay is
 * used if the app may draw overlays, then the foreground activity if usable. Next comes a
 * dedicated Android 7.1 toast, then a notification toast below Q when notifications are off, and
 * otherwise XmToast. It then applies the request's style.
 */
package com.ximalaya.ting.base.utils

import android.app.Application
import android.os.Build
import android.provider.Settings
import com.ximalaya.ting.base.BaseApplication
import ui.toast.CustomToast
import app.diagnostics.ActivityToast
import app.diagnostics.Android7Toast
import app.diagnostics.BaseToastStrategy
import app.diagnostics.NotificationToast
import app.diagnostics.OverlayToast
import app.diagnostics.ToastParams

class XmToastStrategy(val context: Application): BaseToastStrategy() {
    override fun createToast(params: ToastParams?): CustomToast {
        val activity = getForegroundActivity()
        val osVersion = Build.VERSION.SDK_INT
        var toast: CustomToast? = null

        if (Settings.canDrawOverlays(context)) {
            toast = OverlayToast(context)

        } else if (params!!.let { isActivityAvailable(activity) }) {
            toast = ActivityToast(activity)

        } else if (osVersion == Build.VERSION_CODES.N_MR1) {
            // Android 7.1 使用专用的Toast实现
            toast = Android7Toast(context)

        } else if (osVersion < Build.VERSION_CODES.Q && !areNotificationsEnabled(context)) {
            toast = NotificationToast(context)

        } else {
            toast = XmToast(BaseApplication.application)
            diyToastStyle(toast, params.style)
        }
        // The style is skipped only when the toast doesn't support styles and the strategy shows
        // the system style alone. Otherwise params.style is applied.
        if (!isSupportToastStyle(toast) && onlyShowSystemToastStyle()) {
        } else {
            diyToastStyle(toast, params!!.style)
        }
        return toast!!

    }

}
