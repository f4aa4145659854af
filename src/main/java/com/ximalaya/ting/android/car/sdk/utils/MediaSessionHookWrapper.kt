/*
 * Routes media session updates through an optional hook before they reach the session. Each method
 * first offers its arguments to the hook, and a true result means the hook has consumed the call,
 * so the session is left untouched. A null hook or a false result passes the same arguments on to
 * the wrapped MediaSessionCompat. The wrapper keeps no state of its own, so calls reach the
 * session in the order they are made.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.app.PendingIntent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.ximalaya.ting.android.car.sdk.MediaSessionHook

/**
 * The hook is exposed as a public property, while the session can be changed only through these
 * methods.
 */
class MediaSessionHookWrapper(
    private val mediaSession: MediaSessionCompat,
    val hook: MediaSessionHook?,
) {

    fun sendSessionEvent(event: String?, extras: Bundle?) {
        if (hook?.sendSessionEvent(event, extras) == true) {
            return
        }
        mediaSession.sendSessionEvent(event, extras)
    }

    fun setActive(active: Boolean) {
        if (hook?.setActive(active) == true) {
            return
        }
        // Active state is a property on MediaSessionCompat, so the fallback assigns it instead of
        // calling a setter.
        mediaSession.isActive = active
    }

    fun setExtras(extras: Bundle?) {
        if (hook?.setExtras(extras) == true) {
            return
        }
        mediaSession.setExtras(extras)
    }

    fun setMetadata(metadata: MediaMetadataCompat?) {
        if (hook?.setMetadata(metadata) == true) {
            return
        }
        mediaSession.setMetadata(metadata)
    }

    fun setPlaybackState(state: PlaybackStateCompat?) {
        if (hook?.setPlaybackState(state) == true) {
            return
        }
        mediaSession.setPlaybackState(state)
    }

    fun setQueue(queue: MutableList<MediaSessionCompat.QueueItem>?) {
        if (hook?.setQueue(queue) == true) {
            return
        }
        mediaSession.setQueue(queue)
    }

    fun setRepeatMode(repeatMode: Int) {
        if (hook?.setRepeatMode(repeatMode) == true) {
            return
        }
        mediaSession.setRepeatMode(repeatMode)
    }

    fun setSessionActivity(pi: PendingIntent?) {
        if (hook?.setSessionActivity(pi) == true) {
            return
        }
        mediaSession.setSessionActivity(pi)
    }

    fun setShuffleMode(shuffleMode: Int) {
        if (hook?.setShuffleMode(shuffleMode) == true) {
            return
        }
        mediaSession.setShuffleMode(shuffleMode)
    }

}
