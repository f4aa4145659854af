/*
 * Generic serializable envelope pairing a namespace, action and session key with a typed body.
 * Every field defaults to null, so decoding tolerates any missing field.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.bean

import kotlinx.serialization.Serializable

@Serializable
data class Packet<T>(

    val namespace: String? = null,
    val action: String? = null,
    val sessionKey: String? = null,
    val body: T? = null,
) {
    companion object {
        /**
         * Namespace value for the cloud side, beside the vehicle and main-end values.
         */
        const val NAMESPACE_CLOUD = "cloud"

        /**
         * 车机
         */
        const val NAMESPACE_IOV = "iov"

        /**
         * 主端
         */
        const val NAMESPACE_MAIN = "main"
    }
}
