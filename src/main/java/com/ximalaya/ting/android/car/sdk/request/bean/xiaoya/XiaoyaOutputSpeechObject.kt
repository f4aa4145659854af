/*
 * Serializable holder of speech output fields; each field defaults to null, so missing keys decode
 * without error.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.Serializable

@Serializable
data class XiaoyaOutputSpeechObject(
    val type: String? = null,
    val text: String? = null,
    val ssml: String? = null,
    val playBehavior: String? = null,
    val token: String? = null,
)
