/*
 * Adds null-tolerant Intent checks: one for the media-button action, one matching a fixed
 * last-mode string extra; a null intent yields false for both.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.content.Intent

fun Intent?.isMediaButton() = this?.action == Intent.ACTION_MEDIA_BUTTON

private const val KEY_VOLKSWAGEN_LAST_MODE = "LAST_MODE_FLAG_KEY"
private const val VALUE_VOLKSWAGEN_LAST_MODE = "com.fawvw.mw.media.lastmodeengine.LAST_MODE_FLAG"

fun Intent?.isVolkswagenLastMode() = this?.getStringExtra(
    KEY_VOLKSWAGEN_LAST_MODE
) == VALUE_VOLKSWAGEN_LAST_MODE
