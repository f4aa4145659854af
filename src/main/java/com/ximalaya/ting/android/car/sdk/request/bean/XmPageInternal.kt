/*
 * Decodes a page from JSON, mapping its snake_case keys through SerialName, and turns it into the
 * parcelable XmPage; code, key, title and pics pass through unchanged, and each module is
 * converted by its own convertToOut.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class XmPageInternal(
    val code: String? = null,
    @SerialName("page_key")
    val key: String? = null,
    @SerialName("page_title")
    val title: String? = null,
    @SerialName("pic_list")
    val pics: List<XmPagePic>? = null,
    @SerialName("module_list")
    val modules: List<XmPageModuleInternal>? = null,
) : IXmPageInternal<XmPage> {

    override fun convertToOut(): XmPage {
        val modules = modules
        // A missing module list stays null instead of becoming empty, and converted modules keep
        // their input order.
        val moduleRes = if (modules != null) {
            val result = ArrayList<XmPageModule>(modules.size)
            for (module in modules) {
                result.add(module.convertToOut())
            }
            result
        } else {
            null
        }
        return XmPage(
            code = code,
            key = key,
            title = title,
            pics = pics,
            modules = moduleRes
        )
    }
}
