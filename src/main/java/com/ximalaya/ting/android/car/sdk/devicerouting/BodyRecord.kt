/*
 * Pairs a body of any type with a Long timestamp in an immutable record.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting

data class BodyRecord<T>(
    val body: T,
    val timestamp: Long
)
