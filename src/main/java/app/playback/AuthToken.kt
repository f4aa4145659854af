/*
 * Holds a login token's expiry, access token, refresh token and uid. hashCode and toString are
 * overridden, while equality stays the data-class default over all four fields.
 */
package app.playback

data class AuthToken(
        val expireTime: Long,
        val accessToken: String?,
        val refreshToken: String?,
        val uid: String?
) {
    /**
     * Combines the three nullable strings, with null counted as 0, and then expireTime,
     * multiplying by 31 at each step.
     */
    override fun hashCode(): Int {
        var result = accessToken?.hashCode() ?: 0
        result = result * 31 + (refreshToken?.hashCode() ?: 0)
        result = result * 31 + (uid?.hashCode() ?: 0)
        return result * 31 + expireTime.hashCode()
    }

    override fun toString(): String {
        return "Token(accessToken=$accessToken, refreshToken=$refreshToken, uid=$uid, expireTime=$expireTime)"
    }
}
