/*
 * Immutable radio and episode ids with a part id that can change.
 */
package com.ximalaya.ting.android.car.sdk.agent.radio

data class PartInfo(
    val radioId: String,
    val episodeId: String,
    var partId: String?
)
