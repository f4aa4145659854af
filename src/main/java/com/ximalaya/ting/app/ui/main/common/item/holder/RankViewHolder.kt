package com.ximalaya.ting.app.ui.main.common.item.holder

const val PAGE_TYPE_RANK_GROUP = 0

/**
 * This is private to the file, so it does not clash with other top-level TAG constants in the
 * package.
 */
private const val TAG = "RankViewHolder"
