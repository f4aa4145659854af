package app.playback

internal class FetchPageCall(private val session: PagedPlaylistLoader) {
  suspend operator fun invoke(): LoadResult {
    // Suspends the caller until fetchPage on the session returns.
    return session.fetchPage()
  }
}
