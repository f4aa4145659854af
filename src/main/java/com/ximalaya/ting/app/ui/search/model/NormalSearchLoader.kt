/*
 * Pages keyword search results from the player service into data. loadNext requests the page after
 * lastPage; load updates totalPage and lastPage from the response, replacing data on page 1 and
 * appending later pages. close cancels a private child job, so loads stop with a cancellation
 * exception.
 */
package com.ximalaya.ting.app.ui.search.model

import android.support.v4.media.MediaBrowserCompat.MediaItem
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.sdk.service.IPlayerService
import java.io.Closeable
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.job

class NormalSearchLoader(
    coroutineScope: CoroutineScope,
    val playerService: IPlayerService,
    val keyword: String,
    val focus: String
) : Closeable {

    companion object {
        const val PAGE_SIZE = 20
    }

    var totalPage: Int = 1
        private set
    var lastPage: Int = 0
        private set

    /**
     * This is a child of the caller's job, so cancelling it stops only this loader, while
     * cancelling the caller's scope also stops it.
     */
    private val job = Job(coroutineScope.coroutineContext.job)

    val data = CopyOnWriteArrayList<MediaItem>()

    fun hasNextPage(): Boolean {
        var last = lastPage
        if (last < 0) {
            return true
        } else {
            return last < totalPage
        }
    }

    suspend fun loadNext() {
        val totalPage = totalPage
        var last = lastPage
        if (last < 0 || last >= totalPage) {
            return
        }
        load(last + 1)
    }

    override fun close() {
        job.cancel()
    }

    private suspend fun load(page: Int) {
        job.ensureActive()
        val bundle = playerService.normalSearch(
            keyword, focus, page, PAGE_SIZE
        ).catch { it.printStackTrace() }
            .firstOrNull() ?: return
        bundle.classLoader = javaClass.classLoader
        val total = bundle.getIntOrNull("total") ?: return
        val actualPage = bundle.getIntOrNull("actual_page") ?: return
        // This is the ceiling of total over PAGE_SIZE: a total of 45 gives (44 / 20) + 1 = 3
        // pages, and a total of 0 or less gives 0 pages, which ends paging.
        totalPage = if (total <= 0) 0 else ((total - 1) / PAGE_SIZE) + 1
        val listData = bundle.getParcelableArrayList<MediaItem>("xm_data") ?: return
        if (page == 1) {
            data.clear()
            data.addAll(listData)
            lastPage = actualPage
        } else {
            // Only the page right after lastPage is appended, so duplicate or out-of-order
            // responses are dropped. An empty page sets lastPage to Int.MAX_VALUE, which stops
            // further loads.
            if (page == lastPage + 1) {
                data.addAll(listData)
                lastPage = if (listData.isEmpty()) Int.MAX_VALUE else actualPage
            }
        }
        job.ensureActive()
    }
}
