/*
 * Declares the player contract. Callers browse a parent media ID into MediaItem lists and drive
 * playback by media ID. Current state is read through LiveData or pushed to registered
 * IPlayerStatusListener objects. Search, hot words, spatial effects and album play records come
 * back as Flows.
 */
package com.ximalaya.ting.sdk.service

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.LiveData

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow

interface IPlayerService {

    /**
     * Only parentId is required. Page, page size, track media ID and order stay null unless given.
     * Each emission carries a String, the item list and a Bundle.
     */
    fun subscribe(
        parentId: String,
        page: Int? = null,
        pageSize: Int? = null,
        trackMediaId: String? = null,
        order: String? = null,
    ):Flow<Triple<String, List<MediaBrowserCompat.MediaItem>, Bundle>>

    /**
     * 添加状态监听器
     */
    fun registerPlayerStatusListener(listener: IPlayerStatusListener?)

    /**
     * 获取指定的媒体项
     */
    fun getItem(mediaId: String): Flow<MediaBrowserCompat.MediaItem?>

    /**
     * 取消状态监听器
     */
    fun unregisterPlayerStatusListener(listener: IPlayerStatusListener?)

    /**
     * 当前播放列表
     */
    fun getCurrentPlayList(): List<MediaSessionCompat.QueueItem>

    /**
     * 播放指定的媒体
     */
    fun play()

    /**
     * A call with no arguments resolves to the parameterless play() above, because Kotlin prefers
     * the candidate that needs no defaults. Pass at least one argument to reach this overload.
     */
    fun play(mediaId: String? = null, extras: Bundle? = null)

    /**
     * Unlike play, both arguments must be passed, though either may be null.
     */
    fun prepare(mediaId: String?, extras: Bundle?)

    fun pause()

    fun stop()

    fun seekTo(position: Long)

    /**
     * 播放上一首
     */
    fun playPrevious()

    /**
     * 播放下一首
     */
    fun playNext()


    /**
     * This reports its result as an Int with an optional Bundle, the same shape used by
     * loadNextPage and getAlbumPlayRecord.
     */
    fun loadPreviousPage(): Flow<Pair<Int, Bundle?>>

    fun loadNextPage(): Flow<Pair<Int, Bundle?>>

    /**
     * 当前正在播放的媒体
     */
    fun getCurrentMediaInfo(): LiveData<MediaMetadataCompat>

    /**
     * 设置播放速率
     */
    fun setPlaySpeed(speed: Float)


    fun setPlayQuality(quality: Int)

    fun getCurrentPlayPosition(): Long

    fun getCurrentPlayStatus(): LiveData<PlaybackStateCompat>

    /**
     * The LiveData value is nullable, so observers must handle the case where no pair is present.
     */
    fun getPlayingIdAndParent(): LiveData<Pair<String, String>?>

    fun getCurrentPlayMode(): Int

    fun setPlayMode(shuffleMode: Int)

    fun getCurrentMediaId(): String


    fun setRepeatMode(repeatMode: Int)

    fun setShuffleMode(mode: Int)

    /**
     * The setting is keyed by album ID; getAlbumOrder takes the same key and returns a Boolean.
     */
    fun setAlbumOrder(albumId: String, isAsc: Boolean)

    fun getAlbumOrder(albumId: String): Boolean

    fun setPlayListOrder(playListOrder: String?)

    /**
     * 是否在播放中
     */
    fun isPlaying(): Boolean

    /**
     * The list in the pair is nullable, so callers must check it before use.
     */
    fun getSearchHotWords(): Flow<Pair<Int, ArrayList<String>?>>

    fun getSearchSuggestionWords(keyword: String): Flow<Bundle?>

    /**
     * 获取声效列表
     */
    fun getSpatialEffectList(mediaId: String): Flow<Bundle?>

    fun getAlbumPlayRecord(albumId: String): Flow<Pair<Int, Bundle?>>

    fun chosenSearch(keyword: String): Flow<Bundle?>

    /**
     * Unlike chosenSearch, this takes a focus string along with page and pageSize.
     */
    fun normalSearch(keyword: String, focus: String, page: Int, pageSize: Int): Flow<Bundle?>
}
