/*
 * Fills a lazy column with one row per queue item. It builds track rows or radio rows depending on
 * isRadio, which is read each time the column content is built.
 */
package com.ximalaya.ting.app.ui.component

import android.support.v4.media.session.MediaSessionCompat
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel

/**
 * Holds State objects rather than plain values, so each invocation sees the latest isRadio and
 * currentMediaId.
 */
class PlayListLazyColumn(
    private val list: List<MediaSessionCompat.QueueItem>,
    private val isRadio: State<Boolean>,
    private val playerViewModel: PlayerViewModel,
    private val currentMediaId: State<String>
) : (LazyListScope) -> Unit {
    override fun invoke(
        lazyColumn: LazyListScope
    ) {
        // Radio rows are keyed by mediaId alone and have a null content type, so their keys stay
        // unique only while mediaIds in the queue are unique.
        if (!isRadio.value)
            // Each track key joins the mediaId with the extras' order_num, or with the text null
            // when that value is absent. For example, mediaId a with order 3 gives a3, so the same
            // track at different orders gets distinct keys.
            lazyColumn.items(
                count = list.count(),
                key = { index -> list[index].description.mediaId + (list[index].description.extras?.getIntOrNull("order_num")).toString() }
            ) { index ->
                TrackItem(
                    item = list[index],
                    currentMediaId = currentMediaId.value,
                    playerViewModel = playerViewModel,
                )
            }
        else
            lazyColumn.items(
                count = list.count(),
                key = { index ->
                    "${list[index].description.mediaId}"
                },
                contentType = { _ -> null }
            ) { index ->
                RadioItem(
                    item = list[index],
                    currentMediaId = currentMediaId.value,
                    playerViewModel = playerViewModel,
                )
            }
    }
}
