/*
 * Declares private view type ids for album, horizontal track and vertical track items, plus a log
 * tag.
 */
@file:JvmName("SceneBindingAdapterKt")

package com.ximalaya.ting.app.ui.main.common.item.adapter

private const val ITEM_TYPE_ALBUM = 0

private const val ITEM_TYPE_TRACK_H = 1

private const val ITEM_TYPE_TRACK_V = 2

private const val TAG = "SceneBindingAdapter"
