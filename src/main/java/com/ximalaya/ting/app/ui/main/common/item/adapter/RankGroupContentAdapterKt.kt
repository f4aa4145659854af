/*
 * Holds a file-private log tag named after the rank group adapter.
 */
@file:JvmName("RankGroupContentAdapterKt")

package com.ximalaya.ting.app.ui.main.common.item.adapter

private const val TAG = "RankGroupContentAdapter"
