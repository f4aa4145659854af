/*
 * Parcelable output form of a page module, whose fields are all nullable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class XmPageModule(
    val title: String?,
    val pics: List<XmPagePic>?,
    val content: List<XmPageContent>?,
) : Parcelable
