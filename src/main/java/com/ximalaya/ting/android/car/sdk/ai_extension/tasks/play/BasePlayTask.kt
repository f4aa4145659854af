/*
 * Abstract QueueItem base for play tasks; it adds no members of its own.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.play

import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.QueueItem

abstract class BasePlayTask : QueueItem {
}
