/*
 * Pairs a Bundle with a Boolean flag, true for success and false for failure.
 */
package app.playback

import android.os.Bundle

fun Bundle.failurePair(): Pair<Boolean, Bundle> {
   return Pair(false, this)
}

fun Bundle.successPair(): Pair<Boolean, Bundle> {
   return Pair(true, this)
}

/**
 * Without JvmName, these would compile to the same static signature as the extension functions
 * above and clash.
 */
@JvmName("failurePairOf")
fun failurePair(bundle: Bundle): Pair<Boolean, Bundle> = bundle.failurePair()

@JvmName("successPairOf")
fun successPair(bundle: Bundle): Pair<Boolean, Bundle> = bundle.successPair()
