/*
 * Assembles the extras Bundle for the media session from fixed SDK info, the agreement flag, live
 * player state and routing fields that callers set before each build.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.os.Bundle
import androidx.core.os.bundleOf
import app.playback.SdkContext

class MediaSessionExtrasBuilder(
    val sdkContext: SdkContext
) {

    val version: String = "2.2.1.1"

    var initialized: Boolean = false

    var audioFocusState: Int? = null
    var deviceRoutingProtocolState: Int? = null
    var deviceRoutingBusinessState: Int? = null
    var deviceRoutingDeviceName: String? = null


    /**
     * bundleOf stores a null value as a null entry, so audio_focus is always present, while the
     * four optional values below are added only when they are non-null.
     */
    fun build(): Bundle = bundleOf(
        "version" to version,
        "initialized" to initialized,
        "user_agreement_signed" to sdkContext.userAgreementSigned,
        "audio_focus" to audioFocusState,
    ).apply {
        // Read from the current player on every build, so each Bundle reflects the session id at
        // that moment.
        sdkContext.mediaSessionHost.playerWrapper.player.audioSessionId?.let {
            putInt("audio_session_id", it)
        }
        deviceRoutingProtocolState?.let {
            putInt("device_routing_protocol_state", it)
        }
        deviceRoutingBusinessState?.let {
            putInt("device_routing_business_state", it)
        }
        deviceRoutingDeviceName?.let {
            putString("device_routing_paired_device_name", it)
        }
    }

}
