/*
 * Holds an AI radio's id, an episode id and a title, each optional.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.ai_radio

data class AiRadioInfo(val radioId: Long? = null, val episodeId: Long? = null, val title: String? = null)
