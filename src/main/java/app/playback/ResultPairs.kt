package app.playback

import android.os.Bundle

fun Bundle.failurePair(): Pair<Boolean, Bundle> {
   return Pair(false, this)
}

fun Bundle.successPair(): Pair<Boolean, Bundle> {
   return Pair(true, this)
}
