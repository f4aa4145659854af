/*
 * Service that, on Android O and later, creates a notification channel, builds a notification and
 * moves into the foreground. It then stops itself as soon as a start command arrives. onDestroy
 * cancels notification id 1 if one was built, and onBind returns null, so it cannot be bound.
 */
package com.ximalaya.ting.base.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.appcompat.app.c
import com.google.android.material.snackbar.a_2
import com.ximalaya.ting.base.R
import com.ximalaya.ting.base.utils.log.XMLog
import kotlin.io.path.b
import storage.PlatformUtils

private const val TAG = "LaunchService"

class LaunchService : Service() {
    private val CHANNEL_ID_STRING = "launch_service"

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Stays null below API 26, so onDestroy cancels nothing there.
     */
    private var notification: Notification? = null

    override fun onCreate() {
        super.onCreate()
        XMLog.d(TAG, "onCreate: ")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            c.q()
            val channel = PlatformUtils.createNotificationChannel(CHANNEL_ID_STRING, getString(R.string.app_name))
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            notification = b.a(applicationContext, CHANNEL_ID_STRING).build()
            // From Android S on, the notification goes to a_2.c instead of startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                a_2.c(this, notification!!)
            } else {
                startForeground(1, notification)
            }
        }

    }

    override fun onDestroy() {
        XMLog.d(TAG, "onDestroy: ")
        super.onDestroy()
        if (notification != null) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Id 1 matches the one passed to startForeground.
            notificationManager.cancel(1)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        XMLog.d(TAG, "onStartCommand: ")
        // Every start stops the service at once, so onDestroy follows soon after onCreate.
        stopSelf()
        return super.onStartCommand(intent, flags, startId)
    }
}
