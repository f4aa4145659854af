package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat

fun MediaBrowserCompat.MediaItem.getCategoryTags(): List<CategoryTag>? {
    val tags = description.extras?.getParcelableArrayList<Bundle>("tags")
    // map is inline, so the returns below exit getCategoryTags: one throwing or null tag makes the
    // whole list null.
    return tags?.map {
        val tag = try {
            CategoryTag.fromBundle(it)
        } catch (t: Throwable) {
            t.printStackTrace()
            return null
        }
        tag ?: return null
    }
}
