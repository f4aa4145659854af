/*
 * Checks that a request made while the executor's task is still running brings one more run after
 * that run ends. Each run of the task sends a fresh CompletableDeferred to runs and awaits it, so
 * the test sees each run start and ends it with the result it chooses.
 */
package com.ximalaya.ting.android.car.sdk.utils

import java.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

/** The executor the playlist pages and the breakpoint load run through. */
@RunWith(RobolectricTestRunner::class)
class AutoRetryExecutorTest {

    @Test
    fun aRequestMadeWhileTheTaskRunsRunsItOnceMore() = runBlocking<Unit> {
        val runs = Channel<CompletableDeferred<Boolean>>(Channel.UNLIMITED)
        val scope = CoroutineScope(Dispatchers.Default)
        val executor = AutoRetryExecutor(scope, { CompletableDeferred<Boolean>().also { runs.send(it) }.await() }, false, null, null, MutableStateFlow(0))
        try {
            executor.execute()
            val first = withTimeout(5_000) { runs.receive() }
            // a second request while the first run is still going, which then succeeds
            ShadowSystemClock.advanceBy(Duration.ofMillis(1))
            executor.execute()
            first.complete(true)
            // If no second run starts, this receive times out after 5 s and fails the test.
            withTimeout(5_000) { runs.receive() }.complete(true)
        } finally {
            // Cancels any run still awaiting its deferred.
            scope.cancel()
        }
    }
}
