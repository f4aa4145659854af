package app.playback

/**
 * A dotted sdk version ("0.7.4") of a sound effect config, compared part by part. A missing
 * version is an open bound: below every version as a minimum, above every version as a maximum.
 */
internal class SoundEffectVersion(private val version: String?, private val isMax: Boolean) : Comparable<SoundEffectVersion> {
    private val parts = version?.split('.')?.map { it.trim().toIntOrNull() ?: 0 }

    override fun compareTo(other: SoundEffectVersion): Int {
        val a = parts
        val b = other.parts
        if (a == null || b == null) return openRank().compareTo(other.openRank())
        for (i in 0 until maxOf(a.size, b.size)) {
            val c = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    private fun openRank() = if (parts != null) 0 else if (isMax) 1 else -1

    override fun toString(): String = version ?: if (isMax) "max" else "min"
}
