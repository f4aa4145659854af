/*
 * Sets the JVM class name for this file's top-level declarations.
 */
@file:JvmName("PanoramicCategoryViewHolderKt")

package com.ximalaya.ting.app.ui.main.common.item.holder

private const val TAG = "PanoramicViewHolder"
