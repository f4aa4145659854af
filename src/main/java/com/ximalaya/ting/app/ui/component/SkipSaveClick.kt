/*
 * Save action. When canSave holds, it calls close, passes mediaId and the player view model to
 * setSkipConfig, and sends a metaId 63512 trace with both skip positions, the album id and the
 * player's trace fields.
 */
package com.ximalaya.ting.app.ui.component

import android.net.Uri

import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.app.ui.player.viewmodel.SkipViewModel

import app.trace.TraceManager2

//点击保存
internal class SkipSaveClick(
    private val skipViewModel: SkipViewModel,
    private val close: (() -> Unit)?,
    private val mediaId: String,
    private val playerViewModel: PlayerViewModel
) : () -> Unit {
    override fun invoke() {
        // This is the same canSave gate that colours SkipSaveButton; when it is false, the click
        // has no effect.
        if (!skipViewModel.canSave) {
            return
        }
        close?.invoke()
        skipViewModel.setSkipConfig(mediaId, playerViewModel)
        val eventBuilder = TraceManager2.EventBuilder()
        eventBuilder.metaId = 63512
        eventBuilder.serviceId = "dialogClick"
        // Integer division by 1000 truncates, so an outro of 90500 is reported as "90".
        eventBuilder.putProperty("skip_end_position", (skipViewModel.outro / 1000L).toString())
        eventBuilder.putProperty("skip_open_position", (skipViewModel.intro / 1000L).toString())
        eventBuilder.putProperty(
            "albumId",
            Uri.parse(playerViewModel.albumMediaId.value as String).albumId.toString()
        )
        // The remaining properties go on the builder returned by the player view model, and that
        // builder is the one sent.
        val tracedBuilder = playerViewModel.traceAlbumIdTitleCategoryTrackIdNameImpl(eventBuilder)
        tracedBuilder.putProperty("currPage", "")
        tracedBuilder.send()
    }

}
