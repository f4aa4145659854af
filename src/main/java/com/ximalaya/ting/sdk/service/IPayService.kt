/*
 * Streams an album's presale info as a Flow of an Int and an optional Bundle.
 */
package com.ximalaya.ting.sdk.service

import android.os.Bundle

import kotlinx.coroutines.flow.Flow

interface IPayService {
    /**
     * 获取专辑预售信息
     * @param albumMediaId 专辑媒体ID
     */
    fun getAlbumPresaleInfo(albumMediaId: String): Flow<Pair<Int, Bundle?>>
}
