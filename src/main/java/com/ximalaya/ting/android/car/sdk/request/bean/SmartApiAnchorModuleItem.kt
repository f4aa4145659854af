package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.Serializable

/**
 * One announcer in the user search result (absent from the tree; nothing reads its fields, so it
 * keeps none).
 */
@Serializable
class SmartApiAnchorModuleItem
