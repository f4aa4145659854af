/*
 * Forwards player-service callbacks to React Native as JS events. initialize registers one shared
 * listener with the PlayerService singleton on the main thread, and invalidate removes that same
 * listener. Metadata and playback-state changes pass through the listener into two send methods.
 * These flatten the data into WritableMaps and emit "onMediaInfoChanged" and "onPlayStatusChanged"
 * through RNUtils. initModule pushes whatever metadata the service already holds, so JS gets a
 * first snapshot without waiting for a change. Both senders quietly drop the event when no active
 * Catalyst instance exists.
 */
package com.ximalaya.reactnative.module

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.ximalaya.reactnative.spec.NativeMediaCallBackSpec
import com.ximalaya.ting.android.car.sdk.request.scripts.aiRadioId
import com.ximalaya.ting.android.car.sdk.request.scripts.anchorId
import com.ximalaya.ting.android.car.sdk.request.scripts.cardId
import com.ximalaya.ting.android.car.sdk.request.scripts.radioId
import com.ximalaya.ting.android.car.sdk.request.scripts.scheduleId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.reactnative.util.RNUtils
import com.ximalaya.ting.sdk.service.IPlayerStatusListener
import com.ximalaya.ting.sdk.service.PlayerService

class NativeMediaCallBackModule(
    reactContext: ReactApplicationContext
) : NativeMediaCallBackSpec(reactContext) {
    companion object {
        private const val TAG = "MediaCallbackModule"

        private const val MediaInfoChangedEvent = "onMediaInfoChanged"

        private const val PlayStatusChangedEvent = "onPlayStatusChanged"
    }

    /**
     * Runs the task inline when the caller is already on the main looper; otherwise it posts the
     * task to a new main-thread Handler. A posted task runs after the caller returns, so in
     * invalidate the unregistration can happen after super.invalidate().
     */
    private fun executeOnMainThread(runnable: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            Handler(Looper.getMainLooper()).post { runnable.run() }
        }
    }

    /**
     * The spec requires these emitter hooks, but they keep no count: events are sent whether or
     * not JS has subscribed.
     */
    override fun addListener(eventType: String?) = Unit

    override fun removeListeners(count: Double) = Unit

    override fun initModule() {
        XMLog.i(TAG, "initModule")

        // getValue() may be null before anything is loaded, and then nothing is sent. Non-null
        // metadata still goes through the zero-duration filter in sendMediaInfoChangedEvent.
        PlayerService.getInstance().getCurrentMediaInfo().getValue()?.let { metadata ->
            sendMediaInfoChangedEvent(metadata)
        }
    }

    override fun initialize() {
        super.initialize()
        XMLog.i(TAG, "initialize PlayerStatusModule")

        // The listener is registered on the main thread
        executeOnMainThread {
            PlayerService.getInstance().registerPlayerStatusListener(mPlayerStatusListener)
        }
    }

    override fun invalidate() {
        // Unregistered when the instance is torn down, so the service no longer holds this module.
        executeOnMainThread {
            PlayerService.getInstance().unregisterPlayerStatusListener(mPlayerStatusListener)
        }
        super.invalidate()
    }

    /**
     * A single instance kept in a field, so the object passed to register is the same one later
     * passed to unregister.
     */
    private val mPlayerStatusListener = object : IPlayerStatusListener {
        override fun onMediaInfoChanged(metadata: MediaMetadataCompat?) {
            super.onMediaInfoChanged(metadata)
            // Null metadata is logged and dropped rather than sent to JS as an empty map.
            if (metadata == null) {
                XMLog.e(TAG, "onMediaInfoChanged metadata is null")
                return
            }
            sendMediaInfoChangedEvent(metadata)
        }

        override fun onPlayStatusChanged(playbackStateCompat: PlaybackStateCompat) {
            super.onPlayStatusChanged(playbackStateCompat)
            XMLog.i(TAG, "onPlayStatusChanged playbackStateCompat: $playbackStateCompat")
            sendPlayStatusChangedEvent(playbackStateCompat)
        }
    }

    /**
     * Builds a top-level map with media fields, plus a nested "album_bundle" map whose identifiers
     * depend on the playlist type.
     */
    private fun sendMediaInfoChangedEvent(metadata: MediaMetadataCompat) {
        val reactContext: ReactContext = reactApplicationContext
        val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        // MediaMetadataCompat.getLong returns 0 for a missing key, so metadata without a duration
        // is skipped entirely and never reaches JS.
        if (duration == 0L) {
            return
        }

        // Without an active Catalyst instance there is no JS runtime to receive the event, so the
        // map is not even built.
        if (reactContext.hasActiveCatalystInstance()) {
            val metadataForRn: WritableMap = Arguments.createMap()
            metadataForRn.putString(
                "media_id",
                metadata.description.mediaId
            )
            metadataForRn.putString(
                "title",
                metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
            )
            metadataForRn.putString(
                "artist",
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
            )
            metadataForRn.putString(
                "art_uri",
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI)
            )
            // The millisecond Long is truncated with toInt(); a value above Int.MAX_VALUE would
            // wrap to a wrong number.
            metadataForRn.putInt(
                "duration",
                metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt()
            )

            val albumBundle: WritableMap = Arguments.createMap()
            // The playlist type picks which branch below extracts ids. A missing type is sent as
            // "" and falls into the else branch.
            val playlistType = metadata.getString("android.ximalaya.metadata.PLAYLIST_TYPE")
            albumBundle.putString("playlist_type", playlistType ?: "")
            // One try covers every branch. An exception here is logged, any id already put stays
            // in the map, and the fields after the catch are still filled.
            try {
                val parentId = metadata.getString("android.ximalaya.metadata.PARENT") ?: ""
                // The radio branch takes radio_id from the parent URI and schedule_id from the
                // media-id URI. The ai branch takes only ai_radio_id from the parent. The card
                // branch takes card_id from the parent and track_id from the media id. Any other
                // type, including null, uses the "album_id" long and track_id from the media id.
                when (playlistType) {
                    "vnd.android.cursor.item/radio" -> {
                        val uri = Uri.parse(parentId)
                        albumBundle.putString("radio_id", uri.radioId)
                        val mediaUri = Uri.parse(metadata.description.mediaId)
                        metadataForRn.putString("schedule_id", mediaUri.scheduleId)
                    }

                    "com.ximalaya.ting.android.car/ai" -> {
                        val uri = Uri.parse(parentId)
                        albumBundle.putString("ai_radio_id", uri.aiRadioId)
                    }

                    "com.ximalaya.ting.android.car/card" -> {
                        val uri = Uri.parse(parentId)
                        albumBundle.putString("card_id", uri.cardId)
                        val mediaUri = Uri.parse(metadata.description.mediaId)
                        metadataForRn.putString("track_id", mediaUri.trackId)
                    }

                    else -> {
                        albumBundle.putInt(
                            "album_id",
                            metadata.getLong("album_id").toInt()
                        )
                        val uri = Uri.parse(metadata.description.mediaId)
                        metadataForRn.putString("track_id", uri.trackId)
                    }
                }
            } catch (e: Exception) {
                XMLog.e(
                    TAG,
                    "sendMediaInfoChangedEvent parentId parse error: ${metadata.getString(
                        "android.ximalaya.metadata.PARENT")}",
                    e
                )
            }

            // Missing string keys give null here, and the null is put into the map as is; only
            // some fields below default to "".
            albumBundle.putString(
                "album_name",
                metadata.getString("album_title")
            )
            albumBundle.putInt(
                "album_track_count",
                metadata.getLong("album_tracks_count").toInt()
            )
            // Flags are stored as text and count as true only on an exact "true"; null or any
            // other text gives false. has_doc instead counts as true only for the long 1.
            albumBundle.putBoolean(
                "is_records_desc",
                metadata.getString("is_records_desc") == "true"
            )
            albumBundle.putBoolean(
                "order",
                metadata.getString("order") == "true"
            )
            albumBundle.putBoolean(
                "has_doc",
                metadata.getLong("has_doc") == 1L
            )
            // The author URI is parsed in its own try, so a bad author value leaves the id block
            // above untouched.
            try {
                val uri =
                    Uri.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_AUTHOR))
                albumBundle.putString("author_id", uri.anchorId)
            } catch (e: Exception) {
                XMLog.e(
                    TAG,
                    "sendMediaInfoChangedEvent author_id parse error: ${metadata.getString(
                        MediaMetadataCompat.METADATA_KEY_AUTHOR)}",
                    e
                )
            }

            albumBundle.putString(
                "avatar_url",
                metadata.getString("avatar_url") ?: ""
            )

            albumBundle.putString(
                "ai_radio_art_uri",
                metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
            )

            // The TTS and track durations default to 0 when absent, because getLong returns 0 for
            // missing keys, and they are truncated to Int.
            albumBundle.putInt(
                "tts_segment_duration",
                metadata.getLong("android.ximalaya.metadata.TTS_SEGMENT_DURATION").toInt()
            )
            albumBundle.putInt(
                "tts_duration",
                metadata.getLong("android.ximalaya.metadata.TTS_DURATION").toInt()
            )
            albumBundle.putInt(
                "track_duration",
                metadata.getLong("android.ximalaya.metadata.TRACK_DURATION").toInt()
            )
            albumBundle.putString(
                "tts_text",
                metadata.getString("android.ximalaya.metadata.TTS_TEXT") ?: ""
            )
            albumBundle.putString(
                "tts_id",
                metadata.getString("android.ximalaya.metadata.TTS_ID") ?: ""
            )
            // Read from the plain "track_id" long key, which is separate from the top-level
            // track_id string parsed from the media URI.
            albumBundle.putInt(
                "ai_radio_track_id",
                metadata.getLong("track_id").toInt()
            )

            metadataForRn.putMap("album_bundle", albumBundle)

            XMLog.i(TAG, "sendMediaInfoChangedEvent metadata-for-rn: $metadataForRn")
            RNUtils.sendEvent(reactContext, MediaInfoChangedEvent, metadataForRn)
        }
    }

    /**
     * Flattens a PlaybackStateCompat into state, position, speed, skip availability and, for error
     * states, the message.
     */
    private fun sendPlayStatusChangedEvent(playbackStateCompat: PlaybackStateCompat) {
        val reactContext: ReactContext = reactApplicationContext
        if (reactContext.hasActiveCatalystInstance()) {
            val stateForRn: WritableMap = Arguments.createMap()

            stateForRn.putInt("state", playbackStateCompat.state)
            // The position in milliseconds is truncated to Int, as the duration is.
            stateForRn.putInt(
                "position",
                playbackStateCompat.position.toInt()
            )
            stateForRn.putDouble(
                "speed",
                playbackStateCompat.playbackSpeed.toDouble()
            )
            // The infix `and` binds tighter than `!=`, so this is a bit test. With
            // ACTION_SKIP_TO_PREVIOUS = 16 and ACTION_SKIP_TO_NEXT = 32, actions = 48 gives both
            // flags true, while actions = 32 gives has_previous false.
            val hasPrevious = playbackStateCompat.actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L
            stateForRn.putBoolean(
                "has_previous",
                hasPrevious
            )
            val hasNext = playbackStateCompat.actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L
            stateForRn.putBoolean(
                "has_next",
                hasNext
            )
            // The error key is present only in STATE_ERROR. A null errorMessage becomes the text
            // "null" through the nullable toString().
            if (playbackStateCompat.state == PlaybackStateCompat.STATE_ERROR) {
                stateForRn.putString("error", playbackStateCompat.errorMessage.toString())
            }

            RNUtils.sendEvent(reactContext, PlayStatusChangedEvent, stateForRn)
        }
    }
}
