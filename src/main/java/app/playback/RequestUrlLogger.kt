/*
 * Builds a log line from whichever request the reference holds when it is called.
 */
package app.playback

import kotlin.jvm.internal.Ref
import okhttp3.Request

class RequestUrlLogger(private val requestRef: Ref.ObjectRef<Request>) : () -> String {
    override fun invoke(): String = "request url:${requestRef.element.url}"
}
