/*
 * Defines a kotlinx.serialization context payload whose fields are all nullable and default to
 * null, so any of them may be omitted.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only requestId and clientNlu are renamed to snake_case keys, and clientNlu values need a
 * contextual serializer registered in the SerializersModule.
 */
@Serializable
data class XiaoyaContext(
    @SerialName("request_id")
    val requestId: String? = null,
    val source: String? = null,
    val location: XiaoyaLocation? = null,
    val babyInfo: XiaoyaBabyInfo? = null,
    @SerialName("client_nlu")
    val clientNlu: Map<String, @Contextual Any?>? = null,
    val player: XiaoyaPlayerContext? = null,
)
