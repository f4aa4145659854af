/*
 * Finds, downloads and applies sound effects for the current item and remembers the chosen effect.
 * An effect id is looked up in a list fetched through the subclass's createApi and cached per
 * album. Its settings file is downloaded once per id and version into a file cache, and
 * LoadSoundEffectConfig is then run with that file's path. setSoundEffect checks the current
 * source first and stores the id only after a successful apply; a collector started in init
 * reapplies the stored id when an album without a cached list starts playing.
 */
package app.playback

import android.os.Bundle
import android.util.LruCache

import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.bean.SoundEffect
import com.ximalaya.ting.android.car.sdk.request.bean.SoundEffectList
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.utils.IntOrNullKVCache
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.android.car.sdk.utils.secondary
import com.ximalaya.ting.android.car.sdk.utils.shorConnectionPool

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Response

import java.util.concurrent.TimeUnit

/**
 * Subclasses supply only createApi; the rest depends on sdkContext's account info, mmkv store,
 * scope and current-item flow.
 */
internal abstract class SoundEffectManager(val sdkContext: SdkContext) {

    private val fileCache: SoundEffectFileLruCache = SoundEffectFileLruCache(sdkContext)

    /**
     * Timeouts come from accountInfo: heartbeatIntervalMs sets connect, checkIntervalMs read,
     * reconnectDelayMs write and idleTimeoutMs the whole call. A negative value leaves that
     * timeout at OkHttp's default, and host names are resolved by HttpDnsResolver.
     */
    private val httpClient = OkHttpClient.Builder()
        .shorConnectionPool()
        .apply {
            val param = sdkContext.accountInfo
            if (param.heartbeatIntervalMs >= 0) {
                connectTimeout(param.heartbeatIntervalMs, TimeUnit.MILLISECONDS)
            }
            if (param.checkIntervalMs >= 0) {
                readTimeout(param.checkIntervalMs, TimeUnit.MILLISECONDS)
            }
            if (param.reconnectDelayMs >= 0) {
                writeTimeout(param.reconnectDelayMs, TimeUnit.MILLISECONDS)
            }
            if (param.idleTimeoutMs >= 0) {
                callTimeout(param.idleTimeoutMs, TimeUnit.MILLISECONDS)
            }
            log("connectTimeout: ${param.heartbeatIntervalMs},readTimeout: ${param.checkIntervalMs},writeTimeout: ${param.reconnectDelayMs},callTimeout: ${param.idleTimeoutMs}")
        }.dns(HttpDnsResolver)
        .build()

    private val effectCache: IntOrNullKVCache = IntOrNullKVCache(sdkContext.mmkv, "xm_expected_sound_effect", null)
    /**
     * Delegated to effectCache, so every read and write goes through sdkContext.mmkv under
     * "xm_expected_sound_effect".
     */
    var targetSoundEffect: Int? by effectCache

    /**
     * Keyed by album id, or Long.MIN_VALUE for every non-album source so those all share one list;
     * at most 10 lists are kept.
     */
    val listCache = LruCache<Long, SoundEffectList>(10)

    companion object {
        // Returns error -10 unless the current item exists, its model is a SmartApiTrack or
        // AiRadioPartInternal, and its errorCodeValue is not 2, 3 or 4. The id is stored only when
        // the result's xm_err_code is 0, so a failed attempt keeps the earlier target.
        suspend fun SoundEffectManager.setSoundEffect(effectId: Int?): Bundle {
            val currentInstallId =
                sdkContext.mediaSessionHost.sdkContext
                    .curSongInstallIdResult.value
            if (currentInstallId == null) {
                return errorBundle(-10, "sound effect is not supported on current source")
            }
            if (currentInstallId.model is SmartApiTrack || currentInstallId.model is AiRadioPartInternal) {
                if (currentInstallId.errorCodeValue == 2) {
                    return errorBundle(-10, "sound effect is not supported on current source")
                }
                if (currentInstallId.errorCodeValue == 3) {
                    return errorBundle(-10, "sound effect is not supported on current source")
                }
                if (currentInstallId.errorCodeValue == 4) {
                    return errorBundle(-10, "sound effect is not supported on current source")
                }
            } else {
                return errorBundle(-10, "sound effect is not supported on current source")
            }
            val setResult = this.applyEffect(effectId, false)
            val errCode = setResult.getIntOrNull("xm_err_code")
            if (errCode == 0) {
                XSDKLog.i("SoundEffectManager", "set sound effect success")
                this.targetSoundEffect = effectId
            } else {
                XSDKLog.i("SoundEffectManager", "set sound effect failed")
            }
            return setResult
        }

        fun log(msg: String) {
            XSDKLog.i("SoundEffectManager", msg)
        }
    }

    /**
     * Runs after all property initializers above, so both coroutines see listCache, effectCache
     * and httpClient already set up.
     */
    init {
        // A new account gets its own effect lists.
        sdkContext.scope.launch { CollectSharedFlowJob(this@SoundEffectManager).run() }
        // Reapplies the stored target when an album item appears whose effect list is not cached
        // yet. With target 5 and album 42 uncached, applyEffect(5, false) runs and its findEffect
        // caches album 42's list, so later emissions for album 42 skip this step; if createApi
        // returns no body, nothing is cached and the next emission tries again. Catching
        // IOException keeps the collector alive.
        sdkContext.scope.launch {
            sdkContext.curSongInstallIdResult.collect {
                val model = it?.model
                val albumId =
                    if (it?.playlistType == "vnd.android.cursor.item/album" && model is SmartApiTrack) {
                        model.albumId
                    } else {
                        null
                    }
                if (albumId != null && listCache[albumId] == null && targetSoundEffect != null) {
                    log("albumId changed, apply target effect: $targetSoundEffect")
                    try {
                        applyEffect(targetSoundEffect, false)
                    } catch (e: IOException) {
                        log("apply target effect failed: $e")
                    }
                }
            }
        }
    }

    /**
     * Returns the effect with this id from the current album's list. The list is fetched through
     * createApi on Dispatchers.IO only when it is not cached, and the result is null if the id is
     * absent or no list could be fetched.
     */
    suspend fun findEffect(btmSoundEffect: Int): SoundEffect? {
        val albumId =
            sdkContext.mediaSessionHost.sdkContext.curSongInstallIdResult.value.let {
                if (it?.playlistType == "vnd.android.cursor.item/album" && it.model is SmartApiTrack) {
                    (it.model as SmartApiTrack).albumId
                } else {
                    null
                }
            } ?: Long.MIN_VALUE
        if (listCache[albumId] == null) {
            withContext(Dispatchers.IO) {
                createApi().body()?.let {
                    XSDKLog.i("SoundEffectManager", "cached sound effect list: $it")
                    listCache.put(albumId, it)
                }
            }
        }
        return listCache[albumId]?.soundEffects?.firstOrNull { it.id == btmSoundEffect }
    }

    /**
     * Returns the settings file for this effect, downloading it only on a cache miss. The key
     * joins id and version, so id 7 with version 3 gives "7-3" and a new version never reuses an
     * old file. The result is null when settingFile is null or blank, the response has no body, or
     * extraction leaves no file under the key.
     */
    suspend fun downloadEffectFile(soundEffect: SoundEffect): File? {
        val effectFileId = "${soundEffect.id}-${soundEffect.effectVersion}"
        return fileCache
            .getEffectFile(effectFileId)
            ?.also { log("found $effectFileId") }
            ?: run {
                log("download $effectFileId")
                soundEffect
                    .settingFile
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        val result =
                            httpClient
                                .newCall(Request.Builder().url(it).build())
                                .execute()
                                .body
                                ?.byteStream()
                                ?.let {
                                    // The download is unpacked into fileCache, then read back
                                    // through the same lookup used for cache hits.
                                    fileCache.extractEffectZip(effectFileId, it)
                                    fileCache.getEffectFile(effectFileId).also {
                                        log("download result ${it != null}")
                                    }
                                }
                        result
                    }
            }
    }

    /**
     * Called on Dispatchers.IO from findEffect; a null body means no list is cached for that
     * album.
     */
    abstract fun createApi(): Response<SoundEffectList?>

    /**
     * Error codes: -5 when the effect or its file cannot be found, -3 when
     * LoadSoundEffectConfig.load returns false, and -13 when the effect is unauthorized.
     */
    suspend fun applyEffect(
        intId: Int?,
        isReLogin: Boolean,
    ): Bundle {
        // A null id turns the effect off by loading the config with every argument null, and
        // reports success without checking the result of that load.
        intId ?: run {
            withContext(Dispatchers.secondary) {
                LoadSoundEffectConfig(this@SoundEffectManager, null, null, null).load()
            }
            XSDKLog.i("SoundEffectManager", "turn off effect")
            return successBundle(null)
        }
        val soundEffect = findEffect(intId)
        soundEffect ?: run {
            XSDKLog.e("SoundEffectManager", "can not find the effect $intId")
            return errorBundle(-5, "can not find the effect $intId")
        }
        return if (soundEffect.authorized) {
            val effectFile = downloadEffectFile(soundEffect)
            if (effectFile == null || !effectFile.exists()) {
                XSDKLog.e("SoundEffectManager", "get effect $intId config failed")
                errorBundle(-5, "get effect $intId config failed")
            } else {
                val effectPath = effectFile.absolutePath
                // The file's parent directory is passed as the handle path, alongside the file's
                // own path.
                val handlePath = effectFile.parentFile?.absolutePath

                if (effectPath.isBlank() || handlePath == null || handlePath.isBlank()) {
                    XSDKLog.e("SoundEffectManager", "can not find sound effect file")
                    errorBundle(-5, "can not find sound effect file")
                } else {
                    log("apply sound effect:$intId")
                    val result =
                        withContext(Dispatchers.secondary) {
                            LoadSoundEffectConfig(this@SoundEffectManager, handlePath, effectPath, intId).load()
                        }
                    if (!result) {
                        errorBundle(-3, "player returned error")
                    } else {
                        successBundle(null)
                    }
                }
            }
        } else {
            // Only a re-login also clears the applied effect; an ordinary unauthorized call leaves
            // the current effect in place.
            if (isReLogin) {
                // 取消声效应用，仍返回失败
                withContext(Dispatchers.secondary) {
                    LoadSoundEffectConfig(this@SoundEffectManager, null, null, null).load()
                }
            }
            XSDKLog.e("SoundEffectManager", "sound effect $intId is unauthorized")
            errorBundle(-13, "sound effect $intId is unauthorized")
        }
    }
}
