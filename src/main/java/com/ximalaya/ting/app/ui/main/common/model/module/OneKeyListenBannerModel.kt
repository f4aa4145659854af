/*
 * Mutable holder for a banner image string whose default is empty rather than null.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

data class OneKeyListenBannerModel(
    var image: String? = ""
)
