/*
 * Pushes a loaded album item into the view model: sets the album, sets the record-order flag only
 * when the extra is Boolean true, then logs each subscript config bundle.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSubscriptConfigs

internal class AlbumDetailApplyLoaded(
    private val model: AlbumDetailViewModel,
    private val album: MediaBrowserCompat.MediaItem
) {

    operator fun invoke() {
        model.album.value = album
        //设置顺序
        model.isRecordDesc.value = album.description.extras?.get("is_records_desc") == true
        // Missing extras or config list skip the logging.
        album.description.extras?.getParcelableArrayList<Bundle>("subscript_configs")
            ?.forEach { bundle -> model.dLog("角标:${SmartApiSubscriptConfigs.fromBundle(bundle)}") }
    }

}
