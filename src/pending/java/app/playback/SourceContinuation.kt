/*
 * Resumes by having the source load its data, and returns the result.
 */
package app.playback

class SourceContinuation(private val source: RadioOwner) {
    suspend fun resume(): Any? = source.loadData()
}
