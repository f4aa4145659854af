/*
 * Builds the media playback notification and moves the browser service in and out of the
 * foreground. updateNotification assembles a MediaStyle notification from the latest description.
 * It then posts it as an update when already in the foreground, or starts the foreground, setting
 * isForeground and marking the media session active. stopForegroundNotification reverses both. At
 * each step an optional session hook may take over by returning true, in which case the default
 * action and the state change are skipped.
 */
package com.ximalaya.ting.android.car.sdk

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import app.playback.SdkContext

class MediaNotificationManager(
    private val service: SessionMediaBrowserService,
    private val sdkContext: SdkContext
) {
    /**
     * Only updateNotification and stopForegroundNotification change it, and its value decides
     * whether the next update notifies or starts the foreground.
     */
    var isForeground = false
        private set

    private val notificationManager: NotificationManager =
        service.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The last non-null description, which lets updateNotification(null) rebuild the notification
     * with the previous text.
     */
    private var currentMetadata: MediaDescriptionCompat? = null

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the (mandatory) notification channel when running on Android Oreo.
            val channel = storage.PlatformUtils.createNotificationChannel("XM_PLAYER", "XM_PLAYER")
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * 停止前台播放
     *
     */
    fun stopForegroundNotification() {
        val sessionHook = sdkContext.mediaSessionHost.sessionCallback.getSessionHook()
        // If the hook handles the stop, the service is left as is and isForeground stays true.
        if (sessionHook != null && sessionHook.onStopForeground()) return

        service.stopForeground(true)
        isForeground = false
        sdkContext.mediaSessionHost.sessionCallback.updateSessionActive(active = false)
    }

    /**
     * 更新播放前台通知
     *
     * @param metaData
     */
    fun updateNotification(metaData: MediaDescriptionCompat?) {
        val mediaSession: MediaSessionCompat = sdkContext.mediaSessionHost.sessionCallback.mediaSession
        // Passing null reuses the stored description, so after showing one title,
        // updateNotification(null) keeps that title; if nothing was ever stored, the text fields
        // are null.
        val description = metaData ?: currentMetadata
        if (metaData != null) {
            currentMetadata = metaData
        }

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(service, "XM_PLAYER")
        builder.setContentTitle(description?.title)
        builder.setContentText(description?.subtitle)
        builder.setSubText(description?.description)
        builder.setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP))

        val intent = sdkContext.mediaSessionHost.sessionCallback.playbackStateLazy.value
        if (intent != null) {
            builder.setContentIntent(intent)
        }

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setSmallIcon(R.drawable.ic_transparent)
        builder.setColor(Color.WHITE)
        builder.setStyle(
            MediaStyle()
                .setMediaSession(mediaSession.sessionToken)
                .setShowCancelButton(true)
                .setCancelButtonIntent(
                    MediaButtonReceiver
                        .buildMediaButtonPendingIntent(
                            service,
                            PlaybackStateCompat.ACTION_STOP
                        )
                )
        )

        try {
            // Nothing is posted or started unless the context is set up as a foreground service.
            if (sdkContext.isForegroundService) {
                if (isForeground) {
                    val sessionHook = sdkContext.mediaSessionHost.sessionCallback.getSessionHook()
                    if (sessionHook?.onUpdateNotification(2012, builder) == true) return

                    // Uses the same id 2012 as the foreground start, so this replaces the
                    // notification already shown.
                    notificationManager.notify(2012, builder.build())
                } else {
                    val sessionHook = sdkContext.mediaSessionHost.sessionCallback.getSessionHook()
                    if (sessionHook?.onStartForeground(service, 2012, builder) == true) return

                    // On Q and later the start goes through MediaServiceHelper.makeForeground,
                    // while earlier versions call startForeground directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaServiceHelper.makeForeground(service, builder.build())
                    } else {
                        service.startForeground(2012, builder.build())
                    }

                    XSDKLog.i("MediaNotification", "start foreground success")
                    isForeground = true
                    sdkContext.mediaSessionHost.sessionCallback.updateSessionActive(active = true)
                }
            }
        } catch (e: Exception) {
            // Any exception from a hook, notify or the foreground start is logged and swallowed,
            // so a failed start leaves isForeground false.
            XSDKLog.i("MediaNotification", "start foreground failed")
            e.printStackTrace()
        }
    }

}
