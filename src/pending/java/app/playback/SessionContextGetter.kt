/*
 * Returns the client's SDK context, read anew on each invocation.
 */
package app.playback

class SessionContextGetter(private val apiClient: ApiClient) : () -> Any? {
    override fun invoke() = apiClient.sdkContext.context
}
