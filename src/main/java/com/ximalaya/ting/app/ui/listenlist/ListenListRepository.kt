/*
 * Builds query-parameter maps for listen-list column content and passes them to the injected
 * IotBridgeService, returning its Flow of album or track results. Both methods always put
 * column_id and add each optional argument only when it is non-null, so a null omits the key
 * instead of sending an empty value. The defaults ask for sort "default", page 1 and 15 items per
 * page. The service field is injected, so it must be set before either method runs.
 */
package com.ximalaya.ting.app.ui.listenlist

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.app.repository.service.IotBridgeService
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ListenListRepository @Inject constructor(): BaseRepository() {

    @Inject
    lateinit var service: IotBridgeService

    suspend fun getAlbumListContent(
        columnId: String,
        sort: String? = "default",
        pageNum: Int? = 1,
        pageSize: Int? = 15,
    ): Flow<SmartApiItemResult<SmartApiAlbum>> {
        val params = mutableMapOf<String, String>()
        params["column_id"] = columnId
        sort?.let {
            params.put("sort", sort)
        }
        pageNum?.let {
            params.put("page_no", pageNum.toString())
        }
        pageSize?.let {
            params.put("page_size", pageSize.toString())
        }
        return service.getAlbumListContent(params)
    }

    suspend fun getTrackListContent(
        columnId: String,
        excludeTrackIds: String? = null,
        sort: String? = "default",
        pageNum: Int? = 1,
        pageSize: Int? = 15
    ): Flow<SmartApiItemResult<SmartApiTrack>> {
        val params = mutableMapOf<String, String>()
        params["column_id"] = columnId
        // The string is sent unchanged under "exclude_track_ids"; it is never split or checked
        // here.
        excludeTrackIds?.let {
            params["exclude_track_ids"] = excludeTrackIds
        }
        sort?.let {
            params["sort"] = sort
        }
        pageNum?.let {
            params["page_no"] = pageNum.toString()
        }
        pageSize?.let {
            params["page_size"] = pageSize.toString()
        }
        return service.getTrackListContent(params)
    }

}
