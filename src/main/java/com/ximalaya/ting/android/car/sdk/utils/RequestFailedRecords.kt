/*
 * Insertion-ordered map of failure times; after each put the eldest entry is dropped once the size
 * exceeds ten.
 */
package com.ximalaya.ting.android.car.sdk.utils

class RequestFailedRecords : LinkedHashMap<String, Long>() {
    val maxRecords = 10

    public override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Long>?): Boolean {
        return size > maxRecords
    }
}
