/*
 * Hands the session, code -14 and a fixed no-playable-resource message to the handler.
 */
package app.playback

internal class NoPlayableResourceAction(
  private val handler: (PagedPlaylistLoader, Int, String) -> Any,
  private val session: PagedPlaylistLoader,
) {
  fun invoke(): Any {
    return handler(session, -14, "没有找到可以播放的资源")
  }
}
