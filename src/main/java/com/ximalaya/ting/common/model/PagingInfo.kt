/*
 * Tracks a one-based page counter with a fixed page size. Callers advance it with nextPage and go
 * back to page 1 with reset. The companion picks the size by orientation: 18 in landscape, 20
 * otherwise.
 */
package com.ximalaya.ting.common.model

import androidx.fragment.app.FragmentActivity
import com.ximalaya.ting.base.utils.ScreenUtil

/**
 * 一个分页的值对象，Page从1开始
 */
class PagingInfo(var page: Int = 1, val pageSize: Int = 18) {

    /**
     * True only when page equals 1, so a page of 0 or below does not count as first.
     */
    val isFirstPage: Boolean
        get() = page == 1

    fun nextPage() {
        page++
    }

    fun reset() {
        page = 1
    }

    companion object {
        const val DEFAULT_PAGE_SIZE = 18

        fun create(activity: FragmentActivity): PagingInfo {
            return if (ScreenUtil.isLandscape(activity)) PagingInfo(1, DEFAULT_PAGE_SIZE)  else PagingInfo(1, 20)
        }

        /**
         * Unlike create, this checks orientation without being given an activity.
         */
        fun getPageSize(): Int {
            return if (ScreenUtil.isLandscape()) DEFAULT_PAGE_SIZE else 20
        }
    }
}
