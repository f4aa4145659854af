/*
 * Holds the log tag and the two view type ids RankContentAdapter registers.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

private const val TAG = "RankContentAdapter"

const val TYPE_TOP_THREE = 0
const val TYPE_TOP_SIX = 1
