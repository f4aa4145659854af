/*
 * Orientation values accepted by GridLandDividerItemDecoration.setOrientation. HORIZONTAL matches
 * its default.
 */
package com.ximalaya.ting.app.widget.decoration

const val HORIZONTAL = 0
const val VERTICAL   = 1
