package com.ximalaya.ting.app.ui.main.common.item.holder

/**
 * Log tag, private to this file.
 */
private const val TAG = "SceneCardViewHolder"
