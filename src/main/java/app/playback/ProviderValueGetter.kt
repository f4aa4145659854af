package app.playback

class ProviderValueGetter(
    provider: AccountManager,
) : () -> String? {
    private val provider: AccountManager = provider

    override fun invoke(): String? {
        // Returns the stored app key.
        return provider.appKey
    }
}
