/*
 * Kotlinx serializable shapes for staging an H5 order: the outer class holds pack, track and album
 * identifiers plus client fields, PostBody nests it under "staging_params", and Response reads
 * back a staging id with its expiry.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON missing any key still decodes.
 */
@Serializable
data class H5OrderStagingParameters(

    @SerialName("iov_client_type")
    val iovClientType: String? = null,

    /**
     * 专辑打包标识
     */
    @SerialName("pack_id")
    val packId: String? = null,


    /**
     * 值为声音 id
     */
    @SerialName("track_id")
    val trackId: Long? = null,

    /**
     * 值为专辑 id
     */
    @SerialName("album_id")
    val albumId: Long? = null,

    @SerialName("client_os_type")
    val clientOsType: Int = 2,

    @SerialName("device_id_type")
    val deviceIdType: String = "UUID",
) {
    /**
     * A null params value is allowed.
     */
    @Serializable
    data class PostBody(
        @SerialName("staging_params")
        val params: H5OrderStagingParameters? = null,
    )

    /**
     * A missing "expire_seconds" decodes as 0.
     */
    @Serializable
    data class Response(
        /**
         * 暂存id
         */
        @SerialName("staging_id")
        val id: String? = null,

        /**
         * 中间态过期时间
         */
        @SerialName("expire_seconds")
        val expireSeconds: Long = 0,
    )
}
