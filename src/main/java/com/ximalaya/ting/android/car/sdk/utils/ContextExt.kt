/*
 * Builds a PendingIntent for an action handled inside this app, trying activities first and
 * broadcast receivers second. Each lookup limits the Intent to the app's own package, takes the
 * first match from PackageManager and pins it as an explicit component.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * 优先查找应用的activity，找不到再查找广播接收器
 */
fun Context.findActivityOrReceiver(action: String): PendingIntent? {

    return findActivityPendingIntent(action)
        ?: findBroadcastReceiverPendingIntent(action)
}

fun Context.findActivityPendingIntent(action: String): PendingIntent? {
    val pm: PackageManager = applicationContext.packageManager
    val intent = Intent(action)
    intent.setPackage(this.packageName)
    // An activity started through a PendingIntent runs outside any activity context, so it needs a
    // new task.
    intent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK
    )
    val activityInfo = pm.queryIntentActivities(intent, 0)
    if (activityInfo.isEmpty()) {
        return null
    }
    val info = activityInfo[0]
    val cn = ComponentName(activityInfo[0].activityInfo.packageName, info.activityInfo.name)
    intent.setComponent(cn)
    // Request code 0 with FLAG_UPDATE_CURRENT makes a later call for an equal intent reuse this
    // PendingIntent and replace its extras; FLAG_MUTABLE lets the sender fill in fields.
    return PendingIntent.getActivity(
        applicationContext, 0, intent,
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}

fun Context.findBroadcastReceiverPendingIntent(action: String): PendingIntent? {
    val pm: PackageManager = applicationContext.packageManager
    val intent = Intent(action)
    intent.setPackage(this.packageName)
    val broadcastReceivers = pm.queryBroadcastReceivers(intent, 0)
    if (broadcastReceivers.isEmpty()) {
        return null
    }
    val receiver = broadcastReceivers[0]
    val cn = ComponentName(broadcastReceivers[0].activityInfo.packageName, receiver.activityInfo.name)
    intent.setComponent(cn)
    return PendingIntent.getBroadcast(
        applicationContext, 0, intent,
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}
