/*
 * Stops the foreground notification when the notification host is shown in the foreground but its
 * SDK context is not marked as a foreground service. The decision reads neither Boolean argument.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

class MediaNotificationUpdater(
    private val service: SdkContext
) : (Boolean, Boolean) -> Unit {
    override fun invoke(first: Boolean, second: Boolean) {
        val notificationHost = service.notificationHost
        val instanceManager = notificationHost.sdkContext
        kotlin.run {
            XSDKLog.i("MediaNotification", "前台服务:${instanceManager.isForegroundService}")
            if (!instanceManager.isForegroundService && notificationHost.isForeground) {
                notificationHost.stopForegroundNotification()
            }
        }
    }

}
