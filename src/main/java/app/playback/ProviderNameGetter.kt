package app.playback

class ProviderNameGetter(
    provider: AccountManager,
) : () -> String? {
    private val provider: AccountManager = provider

    override fun invoke(): String? {
        // Returns the stored device id.
        return provider.deviceId
    }
}
