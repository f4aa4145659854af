/*
 * Resumes by loading a page from the owner with both arguments null.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.RetryOwner

class RetryContinuation2(private val owner: RetryOwner) {
    suspend fun resume(): Any? = owner.loadPage(null, null)
}
