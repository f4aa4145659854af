package app.playback

/**
 * Returns whether the current SDK session has an application key.
 *
 * @param session the account manager that is checked.
 */
internal class HasAppKeyCheck(private val session: AccountManager) {
    /**
     * Read again on every call; nothing is cached here.
     */
    operator fun invoke(): Boolean = session.hasAppKey()
}
