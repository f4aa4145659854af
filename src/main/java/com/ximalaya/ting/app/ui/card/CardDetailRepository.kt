/*
 * Fetches one page of a card's content by passing the card id, page number and page size to
 * MediaService.fetchCardContentList, with its flag fixed to true.
 */
package com.ximalaya.ting.app.ui.card

import com.ximalaya.ting.base.mvvm.model.BaseRepository
import com.ximalaya.ting.sdk.model.PagingResponse
import com.ximalaya.ting.sdk.service.MediaService
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CardDetailRepository @Inject constructor(): BaseRepository() {

    suspend fun getCardDetailContent(cardId: String, pageNum: Int, pageSize: Int): Flow<PagingResponse?> {
        return MediaService.fetchCardContentList(cardId, true, pageNum, pageSize)
    }
}
