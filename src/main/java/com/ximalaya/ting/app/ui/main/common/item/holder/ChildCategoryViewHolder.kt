package com.ximalaya.ting.app.ui.main.common.item.holder

/**
 * Log tag for XMLog calls; private, so each holder file declares its own.
 */
private const val TAG = "ChildCategoryViewHolder"
