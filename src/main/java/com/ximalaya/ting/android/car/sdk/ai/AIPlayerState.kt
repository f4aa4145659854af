/*
 * A snapshot of the current track's status, album id and item id, built by getPlayerState.
 */
package com.ximalaya.ting.android.car.sdk.ai

data class AIPlayerState(
    val status: String?,
    val albumId: String?,
    val itemType: String?,
    val id: String?,
)
