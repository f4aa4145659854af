/*
 * Plays spatial audio for React Native through a single ExoPlayer. playSpatialAudio builds a new
 * player for a URL, and play, pause and getPlaybackState act on whichever player is current. Each
 * player operation is posted to the main-thread Handler, so calls run one at a time in the order
 * JS made them. The builder comes by reflection from XSDKExoPlayerFactory, and audio attributes
 * are set on it by reflection before build. A listener on each player turns its changes into
 * onPlaybackStateChanged events that carry isPlaying and the album id, and it releases the player
 * when playback ends or fails.
 */
package com.ximalaya.reactnative.module

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableNativeMap
import com.ximalaya.reactnative.spec.NativeExoPlayerSpec
import com.ximalaya.ting.android.car.sdk.player.XSDKExoPlayerFactory
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.reactnative.util.RNUtils
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * NativeExoPlayerPackage creates this module under the name NativeExoPlayer; its state lives in
 * instance fields, so each module instance holds at most one player at a time.
 */
class NativeExoPlayerModule(reactContext: ReactApplicationContext) : NativeExoPlayerSpec(reactContext) {
    
    private val TAG = "NativeExoPlayerModule"
    
    /**
     * 当前播放的空间音频 ExoPlayer 实例
     */
    private var spatialAudioPlayer: ExoPlayer? = null
    
    /**
     * 主线程 Handler（用于在主线程执行播放控制操作）
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    
    /**
     * 当前播放音频的 AlbumId
     */
    private var currentAlbumId: String? = null
    
    /**
     * 释放空间音频播放器资源
     */
    private fun releaseSpatialAudioPlayer() {
        spatialAudioPlayer?.let {
            try {
                it.stop()
                it.release()
                XMLog.d(TAG, "Spatial audio player released")
            } catch (e: Exception) {
                XMLog.e(TAG, "Error releasing spatial audio player", e)
            }
            // The field is cleared even when stop or release throws, so a failed release never
            // leaves an old player for play or pause to reach.
            spatialAudioPlayer = null
        }
        // The album id is cleared even when no player existed, so later events and
        // getPlaybackState report albumId as null.
        currentAlbumId = null
    }
    
    /**
     * 发送播放状态变化事件到 JS 层
     * 
     * @param isPlaying 当前播放状态
     */
    private fun sendPlaybackStateChanged(isPlaying: Boolean) {
        // Errors while building or sending the event are logged and not rethrown, so listener
        // callbacks never throw because of event delivery.
        try {
            val map = WritableNativeMap()
            map.putBoolean("isPlaying", isPlaying)
            // The field is read at send time. STATE_ENDED and onPlayerError send their false event
            // before releasing, so that event still carries the album id.
            map.putString("albumId", currentAlbumId)
            
            RNUtils.sendEvent(reactApplicationContext, "onPlaybackStateChanged", map)
            XMLog.d(TAG, "Playback state changed event sent: isPlaying=$isPlaying, albumId=$currentAlbumId")
        } catch (e: Exception) {
            XMLog.e(TAG, "Failed to send playback state changed event", e)
        }
    }
    
    /**
     * 为 Builder 设置音频焦点属性
     * 
     * 【音频焦点配置】
     * - AUDIO_CONTENT_TYPE_MUSIC: 内容类型为音乐
     * - USAGE_MEDIA: 用途为媒体播放
     * 
     * @param builder ExoPlayer.Builder 实例
     */
    @SuppressLint("WrongConstant")
    private fun setAudioAttributesOnBuilder(builder: ExoPlayer.Builder) {
        try {
            // Content type music and usage media are built once and passed to whichever setter
            // overload is found below.
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build()
            
            // The lookup uses the builder's runtime class; getMethod finds public methods only,
            // inherited ones included.
            val builderClass = builder.javaClass
            var setAudioAttributesMethod: Method? = null
            
            try {
                // The one-argument overload is tried first, then the (AudioAttributes, boolean)
                // overload.
                setAudioAttributesMethod = builderClass.getMethod("setAudioAttributes", AudioAttributes::class.java)
            } catch (e1: NoSuchMethodException) {
                try {
                    setAudioAttributesMethod = builderClass.getMethod(
                        "setAudioAttributes",
                        AudioAttributes::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                } catch (e2: NoSuchMethodException) {
                    // 最终失败，setAudioAttributesMethod 保持为 null
                }
            }
            
            if (setAudioAttributesMethod != null) {
                // The call branches on arity, not on which lookup succeeded; with two parameters,
                // true is passed as handleAudioFocus, so the player itself requests and abandons
                // audio focus.
                val paramCount = setAudioAttributesMethod.parameterTypes.size
                if (paramCount == 1) {
                    setAudioAttributesMethod.invoke(builder, audioAttributes)
                    XMLog.d(TAG, "Audio focus enabled on ExoPlayer.Builder (single param)")
                } else {
                    setAudioAttributesMethod.invoke(builder, audioAttributes, true)
                    XMLog.d(TAG, "Audio focus enabled on ExoPlayer.Builder (with handleAudioFocus=true)")
                }
            } else {
                // Without a setter the builder keeps its default attributes, and the caller still
                // builds the player.
                XMLog.w(TAG, "setAudioAttributes method not found on Builder, audio focus may not be enabled")
            }
        } catch (e: Exception) {
            // Invocation failures are only logged; playSpatialAudio goes on to build without these
            // attributes.
            XMLog.e(TAG, "Failed to set audio attributes: ${e.message}", e)
        }
    }
    
    /**
     * Returns a builder from XSDKExoPlayerFactory.getExoPlayerBuilder(Context), or null on any
     * failure. On the first call, playSpatialAudio rejects a null with BUILDER_ERROR; on a retry,
     * a null makes it fall back to ExoPlayer.Builder(context).
     */
    override fun getExoPlayerBuilder(): ExoPlayer.Builder? {
        try {
            val factoryClass = XSDKExoPlayerFactory::class.java
            val method = factoryClass.getMethod("getExoPlayerBuilder", Context::class.java)
            // Whether the factory method is static is checked at run time, which decides between a
            // null receiver and a created instance.
            val isStaticMethod = Modifier.isStatic(method.modifiers)
            
            XMLog.d(TAG, "Creating ExoPlayer.Builder, isStatic=$isStaticMethod")
            
            val builder = if (isStaticMethod) {
                // A static method ignores its receiver, so null is passed. A null or non-builder
                // result throws at the cast and ends in the outer catch, which returns null.
                method.invoke(null, reactApplicationContext) as ExoPlayer.Builder
            } else {
                // 非静态方法：通过 Unsafe 分配 XSDKExoPlayerFactory 实例，再调用该方法获取 Builder
                try {
                    // The singleton Unsafe is read through its private theUnsafe field, and
                    // allocateInstance then creates a factory object without running any
                    // constructor, so its fields stay at default values.
                    val unsafeClass = Class.forName("sun.misc.Unsafe")
                    val theUnsafeField = unsafeClass.getDeclaredField("theUnsafe")
                    theUnsafeField.isAccessible = true
                    val unsafe = theUnsafeField.get(null)
                    val allocateInstanceMethod = unsafeClass.getMethod(
                        "allocateInstance",
                        java.lang.Class::class.java
                    )
                    val unsafeInstance = allocateInstanceMethod.invoke(
                        unsafe,
                        XSDKExoPlayerFactory::class.java
                    )
                    // This only works if getExoPlayerBuilder does not rely on state that the
                    // constructor would have set.
                    method.invoke(unsafeInstance, reactApplicationContext) as ExoPlayer.Builder
                } catch (e: Exception) {
                    XMLog.e(TAG, "Failed to create instance via Unsafe: ${e.message}", e)
                    // Any failure is rethrown as a plain Exception, which the outer catch logs and
                    // turns into a null return.
                    throw Exception(
                        "Cannot access XSDKExoPlayerFactory: INSTANCE field was removed by R8/ProGuard, " +
                        "and Unsafe allocation failed. This is an SDK issue."
                    )
                }
            }
            
            try {
                XMLog.d(TAG, "ExoPlayer.Builder created successfully, hashCode=${builder.hashCode()}")
                return builder
            } catch (e: Exception) {
                XMLog.e(TAG, "Failed to create ExoPlayer.Builder", e)
            }
            
            return null
        } catch (e: Exception) {
            XMLog.e(TAG, "Failed to create ExoPlayer.Builder", e)
            return null
        }
    }
    
    override fun getPlaybackState(promise: Promise) {
        try {
            // State is read inside a posted task, so it reflects earlier posted playSpatialAudio,
            // play or pause calls. With no player, both conditions are false.
            mainHandler.post {
                try {
                    // Example: just after playSpatialAudio, playWhenReady is true but the state is
                    // BUFFERING, so isPlaying is false until the player reaches READY.
                    val isPlaying = spatialAudioPlayer?.playWhenReady == true &&
                            spatialAudioPlayer?.playbackState == Player.STATE_READY
                    
                    val map = WritableNativeMap()
                    map.putBoolean("isPlaying", isPlaying)
                    map.putString("albumId", currentAlbumId)
                    
                    XMLog.d(TAG, "getPlaybackState: isPlaying=$isPlaying, albumId=$currentAlbumId")
                    promise.resolve(map)
                } catch (e: Exception) {
                    XMLog.e(TAG, "Failed to get playback state", e)
                    promise.reject("STATE_ERROR", "Failed to get playback state: ${e.message}", e)
                }
            }
        } catch (e: Exception) {
            XMLog.e(TAG, "Exception in getPlaybackState", e)
            // Reached only if posting itself throws; failures inside the task reject with
            // STATE_ERROR instead.
            promise.reject(e)
        }
    }
    
    /**
     * Rejects with NO_PLAYER when no player exists, which includes after playback ended or failed,
     * because the listener releases the player in those cases.
     */
    override fun pause(promise: Promise) {
        try {
            mainHandler.post {
                // Read on the main thread, after any pending playSpatialAudio task has run.
                val player = spatialAudioPlayer
                if (player != null) {
                    try {
                        // pause sets playWhenReady to false; if it was true,
                        // onPlayWhenReadyChanged fires and sends an isPlaying=false event.
                        player.pause()
                        XMLog.d(TAG, "Spatial audio paused")
                        promise.resolve(true)
                    } catch (e: Exception) {
                        XMLog.e(TAG, "Failed to pause audio", e)
                        promise.reject("PAUSE_ERROR", "Failed to pause audio: ${e.message}", e)
                    }
                } else {
                    promise.reject("NO_PLAYER", "Player is not initialized")
                }
            }
        } catch (e: Exception) {
            XMLog.e(TAG, "Exception in pause", e)
            promise.reject(e)
        }
    }
    
    /**
     * Only resumes the current player. After STATE_ENDED the player has been released, so JS must
     * call playSpatialAudio again.
     */
    override fun play(promise: Promise) {
        try {
            mainHandler.post {
                // Read on the main thread, after any pending playSpatialAudio task has run.
                val player = spatialAudioPlayer
                if (player != null) {
                    try {
                        // play sets playWhenReady to true. The listener reports isPlaying=true at
                        // once only if the player is already READY; otherwise the READY transition
                        // reports it later.
                        player.play()
                        XMLog.d(TAG, "Spatial audio resumed")
                        promise.resolve(true)
                    } catch (e: Exception) {
                        XMLog.e(TAG, "Failed to play audio", e)
                        promise.reject("PLAY_ERROR", "Failed to play audio: ${e.message}", e)
                    }
                } else {
                    promise.reject("NO_PLAYER", "Player is not initialized")
                }
            }
        } catch (e: Exception) {
            XMLog.e(TAG, "Exception in play", e)
            promise.reject(e)
        }
    }
    
    /**
     * The URL is checked on the calling thread. Then, on the main thread, any current player is
     * replaced with a new one that starts playing. The promise resolves once playback is
     * requested, not once audio is heard.
     */
    override fun playSpatialAudio(trackId: String, albumId: String, url: String?, promise: Promise) {
        try {
            // A blank URL is rejected before anything is posted, so the current player keeps
            // playing.
            if (url.isNullOrBlank()) {
                promise.reject("NO_PLAY_URL", "url is null or empty")
                return
            }

            XMLog.d(TAG, "playSpatialAudio: url=$url")
            
            mainHandler.post {
                try {
                    // The old player is released first so that only one player exists; if a later
                    // step fails, no player is left.
                    releaseSpatialAudioPlayer()
                    
                    XMLog.d(TAG, "Getting ExoPlayer.Builder...")
                    // A null builder here rejects at once; only a build failure takes the retry
                    // and fallback path below.
                    var exoPlayerBuilder = getExoPlayerBuilder()
                    
                    if (exoPlayerBuilder == null) {
                        XMLog.e(TAG, "Failed to get ExoPlayer.Builder")
                        promise.reject("BUILDER_ERROR", "Failed to create ExoPlayer.Builder")
                    } else {
                        XMLog.d(TAG, "ExoPlayer.Builder obtained, building player...")
                        // Attributes must be on the builder before build, since the player takes
                        // its settings from the builder when it is built.
                        setAudioAttributesOnBuilder(exoPlayerBuilder)
                        
                        val player = try {
                            exoPlayerBuilder.build()
                        } catch (e: IllegalStateException) {
                            XMLog.e(TAG, "Builder.build() failed with IllegalStateException: ${e.message}", e)
                            XMLog.d(TAG, "Retrying with new Builder from Factory...")
                            
                            exoPlayerBuilder = getExoPlayerBuilder()
                            
                            if (exoPlayerBuilder == null) {
                                XMLog.w(TAG, "Factory Builder failed, using fallback ExoPlayer.Builder(context)")
                                val fallbackBuilder = ExoPlayer.Builder(reactApplicationContext)
                                setAudioAttributesOnBuilder(fallbackBuilder)
                                fallbackBuilder.build()
                            } else {
                                try {
                                    setAudioAttributesOnBuilder(exoPlayerBuilder)
                                    exoPlayerBuilder.build()
                                } catch (retryException: IllegalStateException) {
                                    XMLog.e(TAG, "Retry Builder also failed, using fallback ExoPlayer.Builder(context)", retryException)
                                    val fallbackBuilder = ExoPlayer.Builder(reactApplicationContext)
                                    setAudioAttributesOnBuilder(fallbackBuilder)
                                    fallbackBuilder.build()
                                }
                            }
                        }
                        
                        player!!.let { exoPlayer ->
                            exoPlayer.addListener(object : Player.Listener {
                                // This fires on play, pause and the initial playWhenReady=true;
                                // the READY check keeps isPlaying false while buffering.
                                override fun onPlayWhenReadyChanged(
                                    playWhenReady: Boolean,
                                    reason: Int
                                ) {
                                    XMLog.d(
                                        TAG,
                                        "PlayWhenReady changed: playWhenReady=$playWhenReady, reason=$reason"
                                    )
                                    // Example: play() during BUFFERING gives true && false, so
                                    // false is sent; the later READY callback then sends true.
                                    val isActuallyPlaying = playWhenReady && exoPlayer.playbackState == Player.STATE_READY
                                    sendPlaybackStateChanged(isActuallyPlaying)
                                }
                                
                                // Every state sends an event, so JS can receive repeated false
                                // values, such as BUFFERING followed by IDLE.
                                override fun onPlaybackStateChanged(playbackState: Int) {
                                    when (playbackState) {
                                        Player.STATE_READY -> {
                                            XMLog.d(TAG, "Spatial audio player ready")
                                            // READY reports playing only when playWhenReady is set.
                                            sendPlaybackStateChanged(exoPlayer.playWhenReady)
                                        }
                                        Player.STATE_ENDED -> {
                                            XMLog.d(TAG, "Spatial audio playback ended")
                                            sendPlaybackStateChanged(false)
                                            // Releasing clears spatialAudioPlayer and
                                            // currentAlbumId, so later play or pause rejects with
                                            // NO_PLAYER and getPlaybackState reports a null
                                            // albumId.
                                            releaseSpatialAudioPlayer()
                                        }
                                        Player.STATE_BUFFERING -> {
                                            XMLog.d(TAG, "Spatial audio player buffering")
                                            sendPlaybackStateChanged(false)
                                        }
                                        Player.STATE_IDLE -> {
                                            XMLog.d(TAG, "Spatial audio player idle")
                                            sendPlaybackStateChanged(false)
                                        }
                                    }
                                }
                                
                                // An error releases the player the same way as ending does, after
                                // a false event that still carries the album id.
                                override fun onPlayerError(error: PlaybackException) {
                                    XMLog.e(TAG, "Spatial audio playback error: ${error.message}", error)
                                    sendPlaybackStateChanged(false)
                                    releaseSpatialAudioPlayer()
                                }
                            })
                            
                            // The field is set after the listener is attached and before prepare,
                            // so callbacks and later posted play or pause calls see this player.
                            spatialAudioPlayer = exoPlayer
                            
                            val mediaItem = MediaItem.fromUri(Uri.parse(url))
                            // The album id is stored before prepare and playWhenReady, so the
                            // first events already carry it.
                            this.currentAlbumId = albumId
                            spatialAudioPlayer?.apply {
                                setMediaItem(mediaItem)
                                prepare()
                                // Playback starts once the player reaches READY; events before
                                // that report isPlaying=false.
                                playWhenReady = true
                            }
                            
                            XMLog.d(TAG, "Spatial audio playback started with URL: $url")
                            // The promise resolves on request, so a bad stream shows up later as
                            // onPlayerError and a false event, not as a rejection.
                            promise.resolve(true)
                        }
                    }
                } catch (e: Exception) {
                    // On any other failure the task rejects, then releases whatever player is
                    // already stored in the field and clears the album id.
                    XMLog.e(TAG, "Failed to play spatial audio", e)
                    promise.reject("PLAY_ERROR", "Failed to play spatial audio: ${e.message}", e)
                    releaseSpatialAudioPlayer()
                }
            }
        } catch (t: Throwable) {
            XMLog.e(TAG, "Exception in playSpatialAudio", t)
            promise.reject(t)
        }
    }
    
    /**
     * Runs when the React instance is torn down. The release is queued behind any pending
     * playSpatialAudio task, so a player that task creates is released too.
     */
    override fun invalidate() {
        // Posted so the release runs on the main thread after any pending player work.
        mainHandler.post { releaseSpatialAudioPlayer() }
        super.invalidate()
    }
    
    companion object {
        private const val EVENT_PLAYBACK_STATE_CHANGED = "onPlaybackStateChanged"
    }
}
