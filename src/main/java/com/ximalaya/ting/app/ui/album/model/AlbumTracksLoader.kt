/*
 * Keeps a contiguous window of album tracks in data by paging through the player service's
 * subscribe flow. init loads the starting page, or the page that holds a given track, and replaces
 * the window. loadPrevious and loadNext then fetch the page just outside firstPage or lastPage and
 * prepend or append it. Each load takes only the first emission and reads page numbers and the
 * total from the result's extras bundle. A result without actual_page or total leaves the loader
 * unchanged.
 */
package com.ximalaya.ting.app.ui.album.model

import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.sdk.service.IPlayerService
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.firstOrNull

/**
 * 以分页的方式获取初始数据（初始分页或初始分集），然后双向加载上一页和下一页的内容。
 */
class AlbumTracksLoader(
    val playerService: IPlayerService,
    val albumMediaId: String,
    val initPage: Int? = null,
    val initTrackId: String? = null,
    val pageSize: Int,
    val order: Boolean,
) {
    val data = CopyOnWriteArrayList<MediaBrowserCompat.MediaItem>()

    /**
     * 第一页的页码，注意不是加载的第一页的页码，而是当前加载分页的第一个分页
     */
    var firstPage: Int = -1
        private set
    var lastPage: Int = -1
        private set
    var total: Int = -1
        private set
    var totalPage: Int = -1
        private set

    private suspend fun load(page: Int?, trackId: String? = null) {
        val mediaId = if (trackId.isNullOrBlank()) albumMediaId else trackId
        playerService.subscribe(mediaId, page, pageSize, null, if (order) "asc" else "desc")
            .firstOrNull()
            ?.let { data ->
                val realPage = data.third?.getIntOrNull(MediaBrowserCompat.EXTRA_PAGE)
                val actualPage = data.third?.getIntOrNull("actual_page")
                actualPage ?: return
                data.third?.getIntOrNull("total")?.let {
                    total = it
                    // This is ceiling division: a total of 45 at pageSize 20 gives 44 / 20 + 1 = 3
                    // pages, and a total of zero or less gives 0.
                    totalPage = if (it <= 0) {
                        0
                    } else {
                        (it - 1) / pageSize + 1
                    }
                } ?: return
                val result = data.second

                // A track-based load or the initial page resets the window. Any other page is kept
                // only when it is adjacent to the current window.
                if ((!trackId.isNullOrBlank()) || realPage == initPage) {
                    this.data.clear()
                    this.data.addAll(result)
                    firstPage = initPage ?: actualPage
                    lastPage = actualPage
                } else if (realPage == firstPage - 1) {
                    this.data.addAll(0, result)
                    firstPage = actualPage
                } else if (realPage == lastPage + 1) {
                    this.data.addAll(result)
                    lastPage = actualPage
                }
            }
    }

    /**
     * Until a load succeeds, the -1 values make both checks report true.
     */
    fun hasNextPage(): Boolean = if (lastPage < 0) true else lastPage < totalPage

    fun hasPreviousPage(): Boolean = if (firstPage < 0) true else firstPage > 1

    suspend fun init() {
        load(initPage, initTrackId)
    }

    suspend fun loadNext() {
        // Nothing loads until init has set lastPage, and nothing loads once the last page is
        // reached.
        if (lastPage in 1..<totalPage) {
            load(lastPage + 1)
        }
    }

    suspend fun loadPrevious() {
        if (firstPage <= 1) {
            return
        }
        load(firstPage - 1)
    }
}
