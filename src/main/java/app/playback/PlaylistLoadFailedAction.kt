/*
 * Hands the session, code -5 and a fixed playlist-load-failure message to the handler.
 */
package app.playback

internal class PlaylistLoadFailedAction(
  private val handler: (PagedPlaylistLoader, Int, String) -> Any,
  private val session: PagedPlaylistLoader,
) {
  fun invoke(): Any {
    return handler(session, -5, "播放列表加载失败")
  }
}
