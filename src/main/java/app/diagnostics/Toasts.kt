package app.diagnostics

import android.app.Activity
import android.content.Context
import android.widget.Toast
import ui.toast.CustomToast

/** A toast shown from the foreground activity's context. */
class ActivityToast(activity: Activity?) : Toast(activity), CustomToast

/** A toast shown from the application context when the app may draw overlays. */
class OverlayToast(context: Context) : Toast(context), CustomToast

/** The toast used on Android 7.1. */
class Android7Toast(context: Context) : Toast(context), CustomToast

/** The toast used before Android 10 when the app's notifications are off. */
class NotificationToast(context: Context) : Toast(context), CustomToast
