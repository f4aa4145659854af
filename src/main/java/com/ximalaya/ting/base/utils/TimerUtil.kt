/*
 * Runs caller callbacks on ticks from coroutine flows collected in a given scope: a countdown, an
 * endless timer, and an endless three-second timer; cancelling the returned Job or the scope stops
 * them.
 */
package com.ximalaya.ting.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

object TimerUtil {

    //毫秒单位
    fun startCountDown(
        coroutineScope: CoroutineScope,
        time: Int = 60,
        interval: Long = 1000,
        onStart: (() -> Unit)? = null,
        onCompletion: (() -> Unit)? = null,
        onNext: (sec: Int) -> Unit,
        onException: ((e: Throwable) -> Unit)? = null
    ): Job {
        // Emits time down to 0, each after one interval: time 60 gives 61 ticks, the first after
        // 1000 ms. Because catch comes after onEach and onCompletion, it also catches onNext
        // failures, and onCompletion still runs first.
        return flow {
            for (i in (time downTo 0)) {
                delay(interval)
                emit(i)
            }
        }.flowOn(Dispatchers.Main)
            .onStart { onStart?.invoke() }
            .onCompletion { onCompletion?.invoke() }
            .onEach { onNext(it) }
            .catch { onException?.invoke(it) }
            .launchIn(coroutineScope)
    }

    fun startTimer(
        coroutineScope: CoroutineScope,
        interval: Long,
        onStart: (() -> Unit)? = null,
        onCompletion: (() -> Unit)? = null,
        onNext: () -> Unit,
    ): Job {
        // Emits at once and then waits, so onNext fires at 0, interval, 2·interval and so on. It
        // ends only when cancelled, and onNext errors reach the scope.
        return flow {
            while (true) {
                emit(Unit)
                delay(interval)
            }
        }.flowOn(Dispatchers.Main)
            .onStart { onStart?.invoke() }
            .onCompletion { onCompletion?.invoke() }
            .onEach { onNext() }
            .launchIn(coroutineScope)
    }


    fun startThreeSecondTimer(
        lifecycleScope: CoroutineScope,
        onStart: () -> Unit,
        onCompletion: () -> Unit,
        onNext: () -> Unit,
    ) {
        // No Job is returned, so only cancelling lifecycleScope stops this. The catch covers only
        // upstream, not onNext inside collect.
        lifecycleScope.launch {
            flow {
                while (true) {
                    emit(Unit)
                    delay(3000)
                }
            }.onStart { onStart() }
                .onCompletion { onCompletion() }
                .catch {  }
                .collect { onNext() }
        }
    }
}
