package app.playback

class ProviderValueGetter(
    provider: AccountManagerImpl,
) : () -> Any? {
    private val provider: AccountManager = provider

    override fun invoke(): Any? {
        // Returns getAppKey2 through the AccountManager interface type.
        return provider.getAppKey2()
    }
}
