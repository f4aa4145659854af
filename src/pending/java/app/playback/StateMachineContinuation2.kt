/*
 * Resuming stores the result in lastResult, marks resultState and reruns owner.process with this
 * continuation. Whatever process returns becomes the return value of invokeSuspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateMachineContinuation2(
    val owner: AgreementService,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var pendingValue: Any? = null
    var pendingObject: Any? = null
    var timestamp: Long = 0
    var lastResult: Result<Any?>? = null
    var resultState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        lastResult = result
        // Or-ing Int.MIN_VALUE sets only the sign bit and keeps any lower bits already stored.
        resultState = resultState or Int.MIN_VALUE
        return owner.process(this)
    }
}
