/*
 * Two-value orientation enum: LANDSCAPE or PORTRAIT only.
 */
package com.ximalaya.ting.base.utils

enum class Orientation {
    LANDSCAPE,
    PORTRAIT;
}
