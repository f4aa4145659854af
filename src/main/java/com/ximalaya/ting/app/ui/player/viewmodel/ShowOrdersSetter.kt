/*
 * Flags whether the current playlist is an album, using a custom metadata string.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData

// 判断当前播放是否是专辑，用于显示倒序条件
internal class ShowOrdersSetter(private val target: MediatorLiveData<Boolean>) : Function1<MediaMetadataCompat?, Unit> {
    override fun invoke(metadata: MediaMetadataCompat?) {
        // Only an exact match counts. Null metadata, a missing key or any other type gives false.
        target.value = metadata?.getString("android.ximalaya.metadata.PLAYLIST_TYPE") == "vnd.android.cursor.item/album"
    }
}
