package com.ximalaya.ting.android.car.sdk.ai_extension.dto.ai_radio

/**
 * desc:   分段碎片相关信息
 */
data class PartInfo(val partId: Long?)
