/*
 * Extends the current player queue with received track ids when the queue's tail matches the head
 * of the received list, appending only unseen ids and then signalling an index update.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting

import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.PlayList
import app.playback.IdInstanceHolder
import app.playback.PlayListLoader

internal suspend fun DeviceRoutingManager.playlistStep(packet: Packet<PlayList.Body>) {
    // Null ids are dropped, and a missing body or an empty result skips the whole step.
    packet.body?.trackIds?.mapNotNull { it.id }.takeIf {
        it?.isNotEmpty() ?: false
    }?.let { newList ->
        val playerQueue = (sdkContext.mediaSessionHost.playerListManager.playList as? PlayListLoader)
            ?: return
        val oldIds = playerQueue.tracks.map { it.id }
        if (newList.isEmpty() || oldIds.isEmpty()) return

        val count = newList.size.coerceAtMost(oldIds.size)
        // Append the received ids only when the tail of the current queue overlaps the head of the received list
        val isSuc = kotlin.run {
            // Tries the longest overlap first, e.g. queue [1,2,3] and received [2,3,4] fail at z=3
            // but match at z=2, so 4 is appended.
            for (z in count downTo 1) {
                val leftList = oldIds.takeLast(z)
                val hitList = newList.take(z)
                if (leftList == hitList) {
                    val allIdsInPlayer = playerQueue.tracks.map { it.id }
                    synchronized(playerQueue.tracks) {
                        for (id in newList) {
                            // Skips ids that were queued before this merge, such as the
                            // overlapping ones.
                            if (!allIdsInPlayer.contains(id)) {
                                iLog("add $id to tracks playlist")
                                playerQueue.tracks.add(IdInstanceHolder(id))
                            }
                        }
                    }
                    return@run true
                }
            }
            return@run false
        }
        // No overlap means nothing was added, so the index update is skipped.
        if(isSuc){
            playerQueue.onIndexUpdated()
        }

    }
}
