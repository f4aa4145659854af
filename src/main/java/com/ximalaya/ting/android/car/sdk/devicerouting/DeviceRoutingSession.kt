/*
 * Holds one device-routing session's state: the session key, the pair-success record that opened
 * it, and the latest received and last sent protocol bodies. Only the key and pair record are
 * fixed; the other records start null and are reassigned over the session.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting

import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.PairSuccess
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.PlayList
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.Playing
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.TimerReport
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.TransferStart
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.WaitingPlayList

internal data class DeviceRoutingSession(
    val sessionKey: String?,
    val lastPairSuccessBody: BodyRecord<PairSuccess.Body>,
    var lastTransferStartBody: BodyRecord<TransferStart.Body>? = null,
    var lastPlayingBody: BodyRecord<Playing.Body>? = null,
    var lastPlaylistBody: BodyRecord<PlayList.Body>? = null,
    var lastWaitingPlaylistBody: BodyRecord<WaitingPlayList.Body>? = null,
    var lastSentPlayingBody: BodyRecord<Playing.Body>? = null,
    var lastSentPlaylistBody: BodyRecord<PlayList.Body>? = null,
    var lastSentReportBody: BodyRecord<TimerReport.Body>? = null
) {
    /**
     * Computed once at construction, which is enough because the pair record never changes. It is
     * true only when mainDevice equals "iov"; any other value, including null, gives false.
     */
    val isMainDevice: Boolean = lastPairSuccessBody.body.mainDevice == "iov"
}
