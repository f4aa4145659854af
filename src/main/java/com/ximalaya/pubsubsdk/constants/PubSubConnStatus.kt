/*
 * Public connection status values, each pairing an integer code with a readable message. The
 * companion holds two lookup maps: one from code to status, and one that translates ImConnState
 * values into these statuses, where several internal states collapse to one public status.
 */
package com.ximalaya.pubsubsdk.constants

import androidx.annotation.Keep
import app.playback.ImConnState

@Keep
enum class PubSubConnStatus(val code: Int, val msg: String) {

    /**
     * Codes are distinct, running from -2 for IM_IDLE up to 5 for CONN_USER_BLOCKED.
     */
    IM_IDLE(-2, "IM Service Not Start."),
    NO_NETWORK(-1, "Network is unavailable."),
    CONNECTED(0, "Connect Success."),
    CONNECTING(1, "Connecting"),
    DISCONNECTED(2, "Disconnected"),
    KICK_OUT(3, "Login on the other device, and be kicked offline."),
    TOKEN_INCORRECT(4, "Token incorrect."),
    CONN_USER_BLOCKED(5,"User blocked by server.");

    fun getValue(): Int {
        return code
    }

    fun getMessage(): String {
        return msg
    }

    /**
     * In mRelatedMap, both CONN_WAIT_JOIN and CONNECTING map to CONNECTING, and both TESTING and
     * CONNECTED map to CONNECTED.
     */
    companion object {

        private val mStatusMsp = hashMapOf(
            IM_IDLE.code to IM_IDLE,
            CONNECTING.code to CONNECTING,
            CONNECTED.code to CONNECTED,
            DISCONNECTED.code to DISCONNECTED,
            KICK_OUT.code to KICK_OUT,
            NO_NETWORK.code to NO_NETWORK,
            TOKEN_INCORRECT.code to TOKEN_INCORRECT
        )

        // Maps internal connection states to the public status
        @JvmField
        val mRelatedMap = hashMapOf(
            ImConnState.IM_IDLE to IM_IDLE,
            ImConnState.CONNECTING to CONNECTING,
            ImConnState.CONN_WAIT_JOIN to CONNECTING,
            ImConnState.CONNECTED to CONNECTED,
            ImConnState.TESTING to CONNECTED,
            ImConnState.NO_NETWORK to NO_NETWORK,
            ImConnState.DISCONNECTED to DISCONNECTED,
            ImConnState.KICK_OUT to KICK_OUT,
            ImConnState.TOKEN_INCORRECT to TOKEN_INCORRECT
        )
    }
}
