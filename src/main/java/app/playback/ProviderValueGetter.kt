package app.playback

class ProviderValueGetter(
    provider: AccountManager,
) : () -> String? {
    private val provider: AccountManager = provider

    override fun invoke(): String? {
        // Returns getAppKey2 through the AccountManager interface type.
        return provider.appKey
    }
}
