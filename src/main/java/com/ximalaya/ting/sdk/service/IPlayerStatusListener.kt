/*
 * Listens for player changes. Every callback has an empty default body, so implementers override
 * only the events they need.
 */
package com.ximalaya.ting.sdk.service

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * 播放器状态监听接口
 */
interface IPlayerStatusListener {

    /**
     * 播放状态变更回调
     */
    fun onPlayStatusChanged() {}

    /**
     * 播放状态变更回调
     */
    fun onPlayStatusChanged(playbackStateCompat: PlaybackStateCompat) {}

    /**
     * 播放模式变更回调
     */
    fun onPlayModeChanged() {}

    /**
     * 循环模式变更回调
     */
    fun onPlayRepeatedModeChanged() {}

    /**
     * 播放列表内容变更回调
     */
    fun onPlayListChanged() {}

    /**
     * 播放项信息变更回调
     */
    fun onMediaInfoChanged(metadata: MediaMetadataCompat?) {}

    /**
     * extras 变更回调
     */
    fun onExtrasChanged(extras: Bundle?) {}

    /**
     * Both the event name and its extras may be null.
     */
    fun onSessionEvent(event: String?, extras: Bundle?) {}
}
