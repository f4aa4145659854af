/*
 * Carries one banner entry of a page, with its cover, target content, display order and
 * recommendation tracking fields, made parcelable through @Parcelize.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class XmPageBanner(
    val id: Long,
    val type: Int,
    val coverUrl: String?,
    val contentId: String?,
    val contentType: String?,
    val order: Int,
    val name: String?,
    val recSrc: String?,
    val recTrack: String?,
    val ubtTraceId: String?,
    val playSource: String?
) : Parcelable
