package app.playback

class SessionSuspendCall(private val session: PagedPlaylistLoader) {
  suspend operator fun invoke(): Any {
    // Suspends the caller until fetchPage on the session returns.
    return session.fetchPage()
  }
}
