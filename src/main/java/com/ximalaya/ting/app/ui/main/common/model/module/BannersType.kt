/*
 * Names seven distinct Int codes, one to seven, as compile-time constants.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

object BannersType {
    const val ALBUM = 1
    const val RANK = 2
    const val SKU = 3
    const val ACTIVITYS = 4
    const val LOGIN = 5
    const val COLUMN = 6
    const val WEB = 7
}
