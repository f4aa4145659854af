/*
 * Kotlinx serialization model with three nullable nested objects, each set to null when its key is
 * missing from the input.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.Serializable

@Serializable
data class XiaoyaResponseObject(
    val outputSpeech: XiaoyaOutputSpeechObject? = null, val data: XiaoyaInnerDataObject? = null,
    val status: XiaoyaStatusObject? = null
)
