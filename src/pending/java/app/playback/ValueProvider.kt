/*
 * Returns the token from the ApiClient's config, read afresh on each call.
 */
package app.playback

class ValueProvider(private val holder: ApiClient) :
  () -> Any? {
  override fun invoke(): Any? {
    return holder.config.token
  }
}
