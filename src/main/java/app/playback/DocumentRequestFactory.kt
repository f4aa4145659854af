/*
 * Builds a new DocumentRequest bound to the given SDK context on every call.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.SDKContextLite

class DocumentRequestFactory(private val context: SDKContextLite) : () -> DocumentRequest {
    override fun invoke(): DocumentRequest {
        return DocumentRequest(context)
    }

}
