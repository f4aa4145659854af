/*
 * Declares an optional hook for media session callbacks, session setters, notification updates and
 * foreground-service steps, plus global factory slots that produce hooks and related objects.
 * Every method has a default body that returns false or does nothing, so an implementation
 * overrides only the events it cares about. The factories are mutable, nullable companion
 * properties that stay null until some code assigns them.
 */
package com.ximalaya.ting.android.car.sdk

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat

/**
 * Method names and parameters mirror MediaSessionCompat.Callback events and MediaSessionCompat
 * setters, each returning a Boolean whose default is false.
 */
interface MediaSessionHook{
    fun onCommand(command: String?, args: Bundle?, cb: ResultReceiver?):Boolean = false
    fun onCustomAction(action: String?, extras: Bundle?):Boolean = false
    fun onFastForward():Boolean = false
    fun onMediaButtonEvent(mediaButtonIntent: Intent?):Boolean = false
    fun onPause():Boolean = false
    fun onPlay():Boolean = false
    fun onPlayFromMediaId(mediaId: String?, extras: Bundle?):Boolean = false
    fun onRewind():Boolean = false
    fun onSeekTo(pos: Long):Boolean = false
    fun onSetPlaybackSpeed(speed: Float):Boolean = false
    fun onSetRating(rating: RatingCompat?):Boolean = false
    /**
     * This overload also carries extras and has its own default, so overriding one onSetRating
     * leaves the other returning false.
     */
    fun onSetRating(rating: RatingCompat?, extras: Bundle?):Boolean = false
    fun onSetRepeatMode(repeatMode: Int):Boolean = false
    fun onSetShuffleMode(shuffleMode: Int):Boolean = false
    fun onSkipToNext():Boolean = false
    fun onSkipToPrevious():Boolean = false
    fun onSkipToQueueItem(id: Long):Boolean = false
    fun onStop():Boolean = false
    fun setSessionActivity(pi: PendingIntent?):Boolean = false
    fun setRepeatMode(repeatMode: Int):Boolean = false
    fun setShuffleMode(shuffleMode: Int):Boolean = false
    fun sendSessionEvent(event: String?, extras: Bundle?):Boolean = false
    fun setQueue(queue: MutableList<MediaSessionCompat.QueueItem>?):Boolean = false
    fun setMetadata(metadata: MediaMetadataCompat?):Boolean = false
    fun setPlaybackState(state: PlaybackStateCompat?):Boolean = false
    fun setExtras(extras: Bundle?):Boolean = false
    fun setActive(active: Boolean):Boolean = false
    /**
     * These receive a mutable NotificationCompat.Builder rather than a built notification, so an
     * implementation can change it in place.
     */
    fun onUpdateNotification(id: Int, notificationBuilder: NotificationCompat.Builder):Boolean = false
    fun onStartForeground(service: Service, id: Int, notificationBuilder: NotificationCompat.Builder):Boolean = false
    fun onStopForeground():Boolean = false
    fun onStartCommand(intent: Intent?, flags: Int, startId: Int):Boolean = false
    /**
     * The default close is a no-op, so an implementation that holds resources must override it.
     */
    fun close(){

    }
    /**
     * These are unsynchronized global slots, and each is null until assigned, so readers must
     * handle null. factory builds a hook from a Context and session, and factoryV2 builds one from
     * a MediaSessionHookContext. tempCallbackFactory may itself return a null callback.
     */
    companion object{
        var factory:((Context,MediaSessionCompat) -> MediaSessionHook)? = null
        var configFactory:((Context)->Config)? = null
        var tempCallbackFactory:((Service,MediaSessionCompat) -> MediaSessionCompat.Callback?)? = null
        var factoryV2:((MediaSessionHookContext)->MediaSessionHook)? = null
    }
}
