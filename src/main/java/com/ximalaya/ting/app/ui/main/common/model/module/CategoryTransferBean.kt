/*
 * Carries a category name with start and end color strings.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

data class CategoryTransferBean(
    val name: String?,
    val colorStart: String?,
    val colorEnd: String?
)
