/*
 * Holds one deserialized page module (title, pictures, content items) and turns it into the
 * outward XmPageModule, keeping title and pictures as they are and converting each content item.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 首页模块信息
 *
 */
@Serializable
data class XmPageModuleInternal(
    @SerialName("module_title")
    val title: String? = null,
    @SerialName("pic_list")
    val pics: List<XmPagePic>? = null,
    @SerialName("content_list")
    val content: List<XmPageContentInternal>? = null,
) : IXmPageInternal<XmPageModule> {
    override fun convertToOut(): XmPageModule {
        // A null content list stays null rather than becoming empty, so callers can still tell a
        // missing list from an empty one.
        return XmPageModule(
            title = title,
            pics = pics,
            content = content?.map { it.convertToOut() }
        )
    }
}
