/*
 * Wraps a MediaSessionCompat callback so the target can be swapped at any time while the session
 * keeps a single registered callback object. Each overridden callback reads base, forwards the
 * call to it when set, and otherwise runs the default from the superclass. Any Throwable from
 * either path is logged and swallowed, so a failing handler does not propagate out of the
 * callback. Only onMediaButtonEvent returns a value, so it handles errors itself instead of
 * through the shared helper.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat

/**
 * Register this instance with the session once and change base afterwards rather than registering
 * a new callback.
 */
class MediaSessionCallbackDelegation : MediaSessionCompat.Callback() {

    /**
     * Volatile so an assignment on one thread is seen by the thread delivering session callbacks;
     * each safe call reads it once, so a concurrent change to null between the check and the call
     * cannot cause a null dereference.
     */
    @Volatile
    var base: MediaSessionCompat.Callback? = null

    /**
     * Inline so no lambda object is allocated per callback; catching Throwable also swallows
     * Errors, after which the callback returns normally as if it had been handled.
     */
    private inline fun runInTryCatch(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            // Only the stack trace text is logged; the exception is not rethrown.
            XSDKLog.e("CallbackDelegation", e.stackTraceToString())
        }
    }

    override fun onAddQueueItem(description: MediaDescriptionCompat?) {
        runInTryCatch {
            // When base is set the safe call yields Unit, which is non-null, so the Elvis fallback
            // runs only when base is null, never in addition to the delegate.
            base?.onAddQueueItem(description) ?: super.onAddQueueItem(description)
        }
    }

    override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
        runInTryCatch {
            base?.onCommand(command, extras, cb) ?: super.onCommand(command, extras, cb)
        }
    }

    override fun onCustomAction(action: String?, extras: Bundle?) {
        runInTryCatch {
            base?.onCustomAction(action, extras) ?: super.onCustomAction(action, extras)
        }
    }

    override fun onFastForward() {
        runInTryCatch {
            base?.onFastForward() ?: super.onFastForward()
        }
    }

    /**
     * Example: base set and returning false gives false without consulting super; base null gives
     * super's result.
     */
    override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
        return try {
            // The delegate returns a non-null Boolean, so as in the Unit methods super is reached
            // only when base is null.
            base?.onMediaButtonEvent(mediaButtonEvent) ?: super.onMediaButtonEvent(mediaButtonEvent)
        } catch (e: Throwable) {
            XSDKLog.e("CallbackDelegation", e.stackTraceToString())
            // After a failure the default handling decides the return value; this call sits
            // outside the try, so an exception thrown here leaves this method.
            super.onMediaButtonEvent(mediaButtonEvent)
        }
    }

    override fun onPause() {
        runInTryCatch {
            base?.onPause() ?: super.onPause()
        }
    }

    override fun onPlay() {
        runInTryCatch {
            base?.onPlay() ?: super.onPlay()
        }
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        runInTryCatch {
            base?.onPlayFromMediaId(mediaId, extras) ?: super.onPlayFromMediaId(mediaId, extras)
        }
    }

    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
        runInTryCatch {
            base?.onPlayFromSearch(query, extras) ?: super.onPlayFromSearch(query, extras)
        }
    }

    override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {
        runInTryCatch {
            base?.onPlayFromUri(uri, extras) ?: super.onPlayFromUri(uri, extras)
        }
    }

    override fun onPrepare() {
        runInTryCatch {
            base?.onPrepare() ?: super.onPrepare()
        }
    }

    override fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) {
        runInTryCatch {
            base?.onPrepareFromMediaId(mediaId, extras) ?: super.onPrepareFromMediaId(mediaId, extras)
        }
    }

    override fun onPrepareFromSearch(query: String?, extras: Bundle?) {
        runInTryCatch {
            base?.onPrepareFromSearch(query, extras) ?: super.onPrepareFromSearch(query, extras)
        }
    }

    override fun onPrepareFromUri(uri: Uri?, extras: Bundle?) {
        runInTryCatch {
            base?.onPrepareFromUri(uri, extras) ?: super.onPrepareFromUri(uri, extras)
        }
    }

    override fun onRemoveQueueItem(description: MediaDescriptionCompat?) {
        runInTryCatch {
            base?.onRemoveQueueItem(description) ?: super.onRemoveQueueItem(description)
        }
    }

    override fun onRewind() {
        runInTryCatch {
            base?.onRewind() ?: super.onRewind()
        }
    }

    override fun onSeekTo(pos: Long) {
        runInTryCatch {
            base?.onSeekTo(pos) ?: super.onSeekTo(pos)
        }
    }

    override fun onSetCaptioningEnabled(enabled: Boolean) {
        runInTryCatch {
            base?.onSetCaptioningEnabled(enabled) ?: super.onSetCaptioningEnabled(enabled)
        }
    }

    override fun onSetPlaybackSpeed(speed: Float) {
        runInTryCatch {
            base?.onSetPlaybackSpeed(speed) ?: super.onSetPlaybackSpeed(speed)
        }
    }

    override fun onSetRating(rating: RatingCompat?) {
        runInTryCatch {
            base?.onSetRating(rating) ?: super.onSetRating(rating)
        }
    }

    override fun onSetRepeatMode(repeatMode: Int) {
        runInTryCatch {
            base?.onSetRepeatMode(repeatMode) ?: super.onSetRepeatMode(repeatMode)
        }
    }

    override fun onSetShuffleMode(shuffleMode: Int) {
        runInTryCatch {
            base?.onSetShuffleMode(shuffleMode) ?: super.onSetShuffleMode(shuffleMode)
        }
    }

    override fun onSkipToNext() {
        runInTryCatch {
            base?.onSkipToNext() ?: super.onSkipToNext()
        }
    }

    override fun onSkipToPrevious() {
        runInTryCatch {
            base?.onSkipToPrevious() ?: super.onSkipToPrevious()
        }
    }

    override fun onSkipToQueueItem(id: Long) {
        runInTryCatch {
            base?.onSkipToQueueItem(id) ?: super.onSkipToQueueItem(id)
        }
    }

    override fun onStop() {
        runInTryCatch {
            base?.onStop() ?: super.onStop()
        }
    }

    /**
     * Forwarded as the two-argument form; it is not mapped onto the single-argument overload
     * above.
     */
    override fun onAddQueueItem(description: MediaDescriptionCompat?, index: Int) {
        runInTryCatch {
            base?.onAddQueueItem(description, index) ?: super.onAddQueueItem(description, index)
        }
    }

    /**
     * Likewise forwarded separately from the single-argument onSetRating, keeping the extras
     * bundle.
     */
    override fun onSetRating(rating: RatingCompat?, extras: Bundle?) {
        runInTryCatch {
            base?.onSetRating(rating, extras) ?: super.onSetRating(rating, extras)
        }
    }
}
