/*
 * Serializable directive whose six fields all default to null, so decoding succeeds when any of
 * their keys is absent.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.Serializable

@Serializable
data class SpokenAnswer(
    val itemType:String?=null,
    val id:String?=null,
    val text:String?=null,
    val bgm:String?=null,
    val business:String?=null,
    val partEnd:Boolean?=null,
)
