/*
 * Builds a log line from the request body by writing it into an okio Buffer and reading it back as
 * UTF-8. A request without a body logs null, and the referenced request itself must be non-null.
 */
package app.playback

import kotlin.jvm.internal.Ref
import okhttp3.Request
import okio.Buffer

internal class RequestBodyLogger(
  private val requestRef:Ref.ObjectRef<Request>,
  private val logger:SignatureInterceptor
):()->String {
    override fun invoke(): String {
        val requestBody = requestRef.element!!.body
        var value:String? = null
        if(requestBody != null) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            value = buffer.readUtf8()
        }
        return "request post body:$value"
    }
}
