/*
 * Holds one page of items with paging flags and totals, all defaulting to empty, false or zero.
 */
package com.ximalaya.ting.reactnative.util

data class PageData<T>(
    val items: List<T> = listOf(),
    val hasPrevious: Boolean = false,
    val hasNext: Boolean = false,
    val totalPage: Int = 0,
    val totalCount: Int = 0
)
