package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import kotlinx.serialization.Serializable

/**
 * One announcer in the user search result (absent from the tree; written from its one reader, the
 * search by the announcer focus, which lists the announcer it holds).
 */
@Serializable
class SmartApiAnchorModuleItem(val announcer: SmartApiAnnouncer? = null) : MediaItemSource {
    override fun convertToMediaItem(extra: Bundle?) = announcer?.convertToMediaItem(extra)
}
