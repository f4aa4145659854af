package app.playback

/**
 * Returns a human-readable description of the HTTP-to-HTTPS scheme upgrade.
 *
 * @return `"change scheme http to https"`.
 */
internal object SchemeUpgradeLambda {
    operator fun invoke(): String {
        // Only a fixed message; no scheme is changed here.
        return "change scheme http to https"
    }
}
