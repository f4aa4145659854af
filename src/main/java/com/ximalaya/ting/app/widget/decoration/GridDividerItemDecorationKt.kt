/*
 * Integer orientation codes that GridDividerItemDecoration.setOrientation accepts.
 */
@file:JvmName("GridDividerItemDecorationKt")

package com.ximalaya.ting.app.widget.decoration

/**
 * GridDividerItemDecoration 的方向取值
 */
const val HORIZONTAL = 0

const val VERTICAL = 1
