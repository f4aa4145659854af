package app.playback

internal class FetchPageCall(private val loader: PagedPlaylistLoader) {
  suspend operator fun invoke(): LoadResult {
    // Suspends the caller until fetchPage on the loader returns.
    return loader.fetchPage()
  }
}
