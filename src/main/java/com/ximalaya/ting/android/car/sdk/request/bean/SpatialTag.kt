package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.Serializable

/**
 * A panoramic-sound tag as the tag list call returns it (absent from the tree; nothing reads its
 * fields, so it keeps none).
 */
@Serializable
class SpatialTag
