/*
 * Banner entry whose fields are all nullable and default to zero or empty strings.
 */
package com.ximalaya.ting.common.repository.modle

data class Banner(
    val id: Int? = 0,
    val url: String? = "",
    val imagePath: String? = "",
    val title: String? = "",
    val desc: String? = "",
    val isVisible: Int? = 0,
    val order: Int? = 0,
    val type: Int? = 0
)
