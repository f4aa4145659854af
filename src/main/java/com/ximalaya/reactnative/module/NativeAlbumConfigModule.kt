/*
 * Bridges album-level playback settings between React Native and the native player: the AI
 * subtitle toggle, intro/outro skip values, per-album playback speed and album info. Reads come
 * from the current media metadata or playback state held by PlayerService and CarSDK. Writes
 * either persist a flag locally through MMKVUtils or send custom commands to the CarSDK media
 * controller. The skip-config calls settle their Promise later, inside a ResultReceiver callback
 * on the main thread, while the other getters resolve or reject before returning. Skip and
 * album-info calls need a loaded track, because the album comes from its parent metadata.
 */
package com.ximalaya.reactnative.module

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.ximalaya.reactnative.spec.NativeAlbumConfigSpec
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.anchorId
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.PlayerService

class NativeAlbumConfigModule(
  reactContext: ReactApplicationContext
) : NativeAlbumConfigSpec(reactContext) {

  companion object {
    const val TAG = "NativeAlbumConfigModule"
    /**
     * Local storage key shared by the AI subtitle getter and setter.
     */
    const val KEY_ENABLE_AI_SUBTITLE = "enable_ai_subtitle"
  }


  override fun getAISubtitleEnable(promise: Promise) {
    try {
      // Defaults to true, so subtitles count as enabled until setAISubtitleEnable stores false.
      val result = MMKVUtils.getBoolean(KEY_ENABLE_AI_SUBTITLE, true)
      XMLog.i(TAG, "getAISubtitleEnable: $result")
      promise.resolve(result)
    }catch (e: Throwable) {
      promise.reject(e)
    }
  }

  override fun setAISubtitleEnable(enable: Boolean) {
    try {
      XMLog.i(TAG, "setAISubtitleEnable: $enable")
      MMKVUtils.save(KEY_ENABLE_AI_SUBTITLE, enable)
    }catch (e: Throwable) {

    }
  }

  override fun isSupportAISubtitle(promise: Promise) {
    try {
      val mediaMetadata = PlayerService.getInstance().getCurrentMediaInfo().value
      // Missing metadata gives 0, and MediaMetadataCompat.getLong also returns 0 for an absent
      // key, so only an explicit has_doc of 1 reports support.
      val hasDoc = mediaMetadata?.getLong("has_doc") ?: 0L
      XMLog.i(TAG, "isSupportAISubtitle: $hasDoc")
      promise.resolve(hasDoc == 1L)
    }catch (e: Throwable) {
      promise.reject(e)
    }
  }

  override fun setSkipConfig(intro: Double, outro: Double, promise: Promise) {
    val mediaMetadata: MediaMetadataCompat? = PlayerService.getInstance().getCurrentMediaInfo().value
    val albumId: String?
    if (mediaMetadata?.getString("content_type") == "vnd.android.cursor.item/audio") {
      albumId = PlayerService.getInstance().getCurrentMediaInfo().value?.getString("android.ximalaya.metadata.PARENT")
    } else {
      albumId = null
      XMLog.i(TAG, "get skip config error: not track type")
    }
    // isEmpty catches both null and an empty parent string before any command is sent.
    if(TextUtils.isEmpty(albumId)) {
      promise.reject("error", "get skip config error: albumId is null")
      return
    }
    val controller = CarSDK.getInstance().mediaController
    if(null != controller) {
      // Values arrive as doubles from JS and toLong truncates them, so 12.7 is sent as 12.
      val bundle = bundleOf("media_id" to albumId, "skip_intro" to intro.toLong(), "skip_outro" to outro.toLong())
      // The receiver is bound to the main looper, so the result callback and Promise settlement
      // run on the main thread; resultCode 0 is treated as success.
      controller.sendCommand("set_skip_config", bundle, object : ResultReceiver(Handler(Looper.getMainLooper())){
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
          if(resultCode == 0) {
            // The id saved here is the album id extracted from the parent media id, not the raw
            // media id that was sent.
            val savedAlbumId = Uri.parse(albumId).albumId.toString()
            PlayerService.getInstance().setSaveSkip(savedAlbumId, false)
            promise.resolve(null)
          }else {
            XMLog.e(TAG, "set skip config error: $resultCode")
            promise.reject("error", "set skip config error: $resultCode")
          }
        }
      })
    } else {
      promise.reject("error", "set skip config error: mediaController is null")
    }
  }

  override fun getSkipConfig(promise: Promise) {
    val mediaMetaData: MediaMetadataCompat? = PlayerService.getInstance().getCurrentMediaInfo().value
    val albumId: String?
    if (mediaMetaData?.getString("content_type") == "vnd.android.cursor.item/audio") {
      val metaData = PlayerService.getInstance().getCurrentMediaInfo().value
      albumId = metaData?.getString("android.ximalaya.metadata.PARENT")
    } else {
      albumId = null
      XMLog.i(TAG, "get skip config error: not track type")
    }
    if(TextUtils.isEmpty(albumId)) {
      promise.reject("error", "get skip config error: albumId is null")
      return
    }
    val controller = CarSDK.getInstance().mediaController
    if(null != controller) {
      val bundle = bundleOf("media_id" to albumId)
      controller.sendCommand("get_skip_config", bundle, object : ResultReceiver(Handler(Looper.getMainLooper())){
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
          if(resultCode == 0) {
            val resultMap = Arguments.createMap()
            // If the reply has no xm_data bundle, the Promise still resolves, with an empty map.
            val xmData = resultData?.getBundle("xm_data")
            if (xmData != null) {
              // Each Long is narrowed to Int for the JS map, and getLong yields 0 for any absent
              // key.
              resultMap.putInt("recommendIntro", xmData.getLong("recommend_skip_intro").toInt())
              resultMap.putInt("recommendOutro", xmData.getLong("recommend_skip_outro").toInt())
              resultMap.putInt("initIntro", xmData.getLong("skip_intro").toInt())
              resultMap.putInt("initOutro", xmData.getLong("skip_outro").toInt())
            }
            promise.resolve(resultMap)
          }else {
            promise.reject("error", "get skip config error: $resultCode")
          }
        }
      })
    } else {
      promise.reject("error", "get skip config error: mediaController is null")
    }
  }

  override fun getAlbumPlaySpeedConfig(promise: Promise) {
    // The speed reported is the one in the current playback state; a null state rejects the call.
    val mPlaybackState = CarSDK.getInstance().playbackState.value
    if (mPlaybackState != null) {
      val extras = mPlaybackState.extras
      // A missing extras bundle or a missing flag counts as false.
      val isSpecificAlbumEnabled = extras?.getBoolean("album_specific_speed_enabled") ?: false
      val playbackSpeed = mPlaybackState.playbackSpeed
      XMLog.i(TAG,"getAlbumPlaySpeed: $isSpecificAlbumEnabled, speed: $playbackSpeed")
      val resultMap = Arguments.createMap()
      resultMap.putDouble("speed", playbackSpeed.toDouble())
      resultMap.putBoolean("applyCurrentAlbum", isSpecificAlbumEnabled)
      promise.resolve(resultMap)
    } else {
      promise.reject("error", "get album play speed error")
    }
  }

  override fun setAlbumPlaySpeedConfig(
    onlyCurrentAlbum: Boolean,
    globalSpeed: Double,
    albumSpeed: Double
  ) {
    XMLog.i(TAG,"setAlbumPlaySpeed: $onlyCurrentAlbum, cache-speed: $globalSpeed, current-speed:$albumSpeed ")
    val controller = CarSDK.getInstance().mediaController
    if (controller != null) {
      val bundle = Bundle()
      // Example: (true, 1.0, 1.5) sends global_speed 1.0 and album_specific_speed 1.5, while
      // (false, 1.0, 1.5) sends only global_speed 1.5, so the album speed becomes the global one.
      if (onlyCurrentAlbum) {
        bundle.putFloat("global_speed", globalSpeed.toFloat())
        bundle.putFloat("album_specific_speed", albumSpeed.toFloat())
      } else {
        bundle.putFloat("global_speed", albumSpeed.toFloat())
      }
      // No receiver is passed and nothing is returned to JS; with a null controller the call does
      // nothing.
      controller.sendCommand("set_playback_speed_with_album", bundle, null)
    }
  }

  override fun getAlbumInfo(promise: Promise) {
    try {
      val mediaMetaData: MediaMetadataCompat? = PlayerService.getInstance().getCurrentMediaInfo().value
      if (mediaMetaData != null) {
        // The parent and author fields hold URIs, and the albumId and anchorId extensions pull the
        // ids out of them.
        val albumUri = Uri.parse(mediaMetaData.getString("android.ximalaya.metadata.PARENT"))
        val albumId = albumUri.albumId
        val albumTitle = mediaMetaData.getString("album_title")
        val anchorUri = Uri.parse(mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_AUTHOR))
        val anchorId = anchorUri.anchorId
        val anchorName = mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
        val resultData = Arguments.createMap()
        resultData.putString("title", albumTitle)
        // A null album id is reported as 0.
        resultData.putInt("id", if (albumId != null) albumId.toInt() else 0)
        resultData.putString("announcerId", anchorId)
        resultData.putString("announcerName", anchorName)
        promise.resolve(resultData)
      } else {
        promise.reject("error", "mediaInfo is null")
      }
    }catch (e: Throwable) {
      promise.resolve(e.message.toString())
    }
  }
}
