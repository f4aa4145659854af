package app.playback

/**
 * Returns whether the current SDK session has an application key.
 *
 * @param accountManager the account manager that is checked.
 */
internal class HasAppKeyCheck(private val accountManager: AccountManager) {
    /**
     * Read again on every call; nothing is cached here.
     */
    operator fun invoke(): Boolean = accountManager.hasAppKey()
}
