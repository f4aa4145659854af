/*
 * Tracks up to five in-flight jobs; only a job pushed out by a newer put is cancelled.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.util.LruCache
import kotlinx.coroutines.Job

class ExecutingRequestCache : LruCache<String, Job>(MAX_REQUESTS_SIZE) {
    companion object {
        private const val MAX_REQUESTS_SIZE = 5
    }

    public override fun entryRemoved(evicted: Boolean, key: String, oldValue: Job, newValue: Job?) {
        if (evicted) {
            // Explicit remove or replacement arrives with evicted false and leaves the job
            // running.
            oldValue.cancel()
        }
    }
}
